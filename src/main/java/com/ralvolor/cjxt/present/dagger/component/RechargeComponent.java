/*
 * Declares how a RechargeActivity gets its dependencies, through RechargeModule, which
 * DepositPayComponent also uses.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule;
import com.ralvolor.cjxt.view.activities.RechargeActivity;

import dagger.Component;

/**
 * <p>描述：充值模块Component</p>
 */
@PerActivity
@Component(modules = RechargeModule.class,dependencies = AppComponent.class)
public interface RechargeComponent {
    /**
     * Fills the activity's injected members from RechargeModule and AppComponent bindings.
     */
    void inject(RechargeActivity activity);
}
