/*
 * Declares how a DepositActivity gets its dependencies, using DepositModule plus what AppComponent
 * exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.DepositModule;
import com.ralvolor.cjxt.view.activities.DepositActivity;

import dagger.Component;

/**
 * <p>描述：押金模块Component</p>
 */
@PerActivity
@Component(modules = DepositModule.class, dependencies = AppComponent.class)
public interface DepositComponent {
    /**
     * The component instance must be built with an AppComponent before this is called.
     */
    void inject(DepositActivity activity);
}
