/*
 * Dagger module that builds a CouponPresent from a RetrofitService, an HttpManager and the
 * CouponView captured at construction.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.CouponPresent;
import com.ralvolor.cjxt.present.view.CouponView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class CouponModule {

    /**
     * Captured once and reused for every CouponPresent returned.
     */
    private CouponView mView;

    public CouponModule(CouponView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    CouponPresent provideCouponPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new CouponPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
