/*
 * Dagger component scoped @PerActivity that uses AppComponent and CouponModule.
 * DaggerAvailableCouponComponent implements inject for AvailableCouponActivity.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.CouponModule;
import com.ralvolor.cjxt.view.activities.AvailableCouponActivity;

import dagger.Component;

@PerActivity
@Component(dependencies =AppComponent.class,modules = CouponModule.class)
public interface AvailableCouponComponent {
    void inject(AvailableCouponActivity activity);
}
