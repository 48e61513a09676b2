/*
 * Declares how a PersonalCenterActivity gets its dependencies, from PersonModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.PersonModule;
import com.ralvolor.cjxt.view.activities.PersonalCenterActivity;

import dagger.Component;

@PerActivity
@Component(modules = PersonModule.class, dependencies = AppComponent.class)
public interface PersonComponent {
    /**
     * Fills the activity's injected members from PersonModule and AppComponent.
     */
    void inject(PersonalCenterActivity activity);
}
