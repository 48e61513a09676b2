/*
 * Dagger module that builds a CheckUpdataPresent by combining a RetrofitService and an HttpManager
 * with the CheckUpdataView passed into the constructor.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.CheckUpdataPresent;
import com.ralvolor.cjxt.present.view.CheckUpdataView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class CheckUpdataModule {

    /**
     * The single view instance given to every presenter this module returns.
     */
    private CheckUpdataView mView;

    public CheckUpdataModule(CheckUpdataView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    CheckUpdataPresent CheckUpdataPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new CheckUpdataPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
