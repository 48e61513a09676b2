/*
 * Declares how a PreUseCarActivity gets its dependencies, from PreUseCarModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.PreUseCarModule;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity;

import dagger.Component;

/**
 * 负责事前用车模块的Component
 */
@PerActivity
@Component(modules = PreUseCarModule.class, dependencies = AppComponent.class)
public interface PreUseCarComponent {
    /**
     * An AppComponent is required at build time for the bindings injected here.
     */
    void inject(PreUseCarActivity activity);
}
