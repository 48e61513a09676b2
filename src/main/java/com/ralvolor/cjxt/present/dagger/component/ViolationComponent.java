/*
 * Dagger component that supplies ViolationActivity from ViolationModule and AppComponent's exposed
 * bindings, annotated PerActivity like its presenter binding.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.ViolationModule;
import com.ralvolor.cjxt.view.activities.ViolationActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ViolationModule.class})
public interface ViolationComponent {
    // Fills the activity's @Inject members.
    void inject(ViolationActivity activity);
}
