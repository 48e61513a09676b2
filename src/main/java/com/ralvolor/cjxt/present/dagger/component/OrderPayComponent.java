/*
 * Declares how an OrderPayActivity gets its dependencies, from OrderPayModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.OrderPayModule;
import com.ralvolor.cjxt.view.activities.OrderPayActivity;

import dagger.Component;

/**
 * <p>描述：账单支付模块</p>
 */
@PerActivity
@Component(modules = OrderPayModule.class,dependencies = AppComponent.class)
public interface OrderPayComponent {
    /**
     * Fills the payment activity's injected members from these bindings.
     */
    void inject(OrderPayActivity activity);
}
