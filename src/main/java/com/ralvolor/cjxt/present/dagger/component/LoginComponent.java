/*
 * Declares how a LoginActivity gets its dependencies, from LoginModule together with the bindings
 * that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.LoginModule;
import com.ralvolor.cjxt.view.activities.LoginActivity;

import dagger.Component;

@PerActivity
@Component(modules = LoginModule.class,dependencies = AppComponent.class)
public interface LoginComponent {
    /**
     * A built AppComponent must be supplied before injecting.
     */
    void inject(LoginActivity activity);
}
