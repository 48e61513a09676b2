/*
 * Dagger module that builds an IdentifyPresent from a RetrofitService, an HttpManager and the
 * IdentifyView supplied when the module is created.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.IdentifyPresent;
import com.ralvolor.cjxt.present.view.IdentifyView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class IdentifyModule {

    /**
     * Kept for the module's lifetime and passed into each presenter.
     */
    private IdentifyView mView;

    public IdentifyModule(IdentifyView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    IdentifyPresent provideIdentifyPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new IdentifyPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
