/*
 * Declares how an OrderActivity gets its dependencies, from OrderModule together with the bindings
 * that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.OrderModule;
import com.ralvolor.cjxt.view.activities.OrderActivity;

import dagger.Component;

/**
 * <p>描述：行程模块Component</p>
 */
@PerActivity
@Component(modules = OrderModule.class,dependencies = AppComponent.class)
public interface OrderComponent {
    /**
     * Fills the activity's injected members from these bindings.
     */
    void inject(OrderActivity activity);
}
