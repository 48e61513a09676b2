/*
 * Dagger component that builds RegisterActivity's dependencies from RegisterModule together with
 * the bindings AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.RegisterModule;
import com.ralvolor.cjxt.view.activities.RegisterActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {RegisterModule.class})
public interface RegisterComponent {
    // Fills the given activity's @Inject members.
    void inject(RegisterActivity activity);
}
