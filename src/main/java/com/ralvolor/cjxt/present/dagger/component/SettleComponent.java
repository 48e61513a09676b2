/*
 * Dagger component that supplies SettleActivity from SettleModule and the bindings exposed by
 * AppComponent.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.SettleModule;
import com.ralvolor.cjxt.view.activities.SettleActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {SettleModule.class})
public interface SettleComponent {
    // Populates the activity's @Inject fields and methods.
    void inject(SettleActivity activity);
}
