/*
 * Keeps an OrderView and combines it with a RetrofitService and an HttpManager to create an
 * OrderPresent. Retrofit turns the RetrofitService interface into a usable implementation.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.OrderPresent;
import com.ralvolor.cjxt.present.view.OrderView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class OrderModule {
    private OrderView mView;

    public OrderModule(OrderView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    OrderPresent provideOrderPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new OrderPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
