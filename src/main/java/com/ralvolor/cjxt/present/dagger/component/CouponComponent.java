/*
 * Dagger component scoped @PerActivity that uses AppComponent and CouponModule. Its inject fills
 * CouponActivity's injected fields.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.CouponModule;
import com.ralvolor.cjxt.view.activities.CouponActivity;

import dagger.Component;

@PerActivity
@Component(dependencies =AppComponent.class,modules = CouponModule.class)
public interface CouponComponent {

    void inject(CouponActivity couponActivity);
}
