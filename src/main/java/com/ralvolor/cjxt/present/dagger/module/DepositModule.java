/*
 * Dagger module that builds a DepositPresent by combining a RetrofitService and an HttpManager
 * with the DepositView handed to the constructor.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.DepositPresent;
import com.ralvolor.cjxt.present.view.DepositView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class DepositModule {

    /**
     * One view instance, reused for each DepositPresent built.
     */
    private DepositView mView;

    public DepositModule(DepositView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    DepositPresent provideDepositkPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new DepositPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
