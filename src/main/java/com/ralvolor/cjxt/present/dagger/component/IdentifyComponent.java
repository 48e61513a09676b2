/*
 * Declares how an IdentifyActivity gets its dependencies, using IdentifyModule and the bindings
 * that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.IdentifyModule;
import com.ralvolor.cjxt.view.activities.IdentifyActivity;

import dagger.Component;

/**
 * <p>描述：实名认证模块的Component</p>
 */
@PerActivity
@Component(modules = IdentifyModule.class,dependencies = AppComponent.class)
public interface IdentifyComponent {
    /**
     * Injects the activity's members from these bindings.
     */
    void inject(IdentifyActivity activity);
}
