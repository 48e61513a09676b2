/*
 * Dagger module that builds a BankPresent from a RetrofitService, an HttpManager and the BankView
 * fixed at construction.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.BankPresent;
import com.ralvolor.cjxt.present.view.BankView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class BankModule {

    /**
     * Shared by every BankPresent this module builds.
     */
    private BankView mView;

    public BankModule(BankView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    BankPresent BankPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new BankPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
