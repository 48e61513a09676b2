/*
 * Declares how MainActivity gets its dependencies, from MainActivityModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.MainActivity;
import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.MainActivityModule;

import dagger.Component;

@PerActivity
@Component(modules = MainActivityModule.class, dependencies = AppComponent.class)
public interface MainActivityComponent {
    /**
     * Fills MainActivity's injected members from these bindings.
     */
    void inject(MainActivity activity);
}
