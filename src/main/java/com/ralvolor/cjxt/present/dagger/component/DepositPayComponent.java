/*
 * Declares how a DepositPayActivity gets its dependencies, through RechargeModule, the same module
 * RechargeComponent uses.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule;
import com.ralvolor.cjxt.view.activities.DepositPayActivity;

import dagger.Component;

/**
 * <p>描述：押金支付模块Component</p>
 */
@PerActivity
@Component(modules = RechargeModule.class,dependencies = AppComponent.class)
public interface DepositPayComponent {
    /**
     * Fills the activity's injected members from RechargeModule and AppComponent bindings.
     */
    void inject(DepositPayActivity activity);
}
