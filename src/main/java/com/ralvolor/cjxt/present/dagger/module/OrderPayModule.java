/*
 * Stores an OrderPayView and uses it with a RetrofitService and an HttpManager to build an
 * OrderPayPresent. The RetrofitService comes from Retrofit implementing that interface.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.OrderPayPresent;
import com.ralvolor.cjxt.present.view.OrderPayView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class OrderPayModule {
    private OrderPayView mView;

    public OrderPayModule(OrderPayView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    OrderPayPresent provideOrderPayPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new OrderPayPresent(retrofitService, httpManager, mView);
    }

    /**
     * Unscoped: every injection of RetrofitService causes a new retrofit.create call.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
