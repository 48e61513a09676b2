/*
 * Dagger module that builds an AnswerPresent by pairing a RetrofitService and an HttpManager with
 * the AnswerView supplied at construction.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.AnswerPresent;
import com.ralvolor.cjxt.present.view.AnswerView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class AnswerModule {

    /**
     * Held for the module's lifetime and passed to each presenter this module creates.
     */
    private AnswerView mView;

    public AnswerModule(AnswerView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    AnswerPresent provideAnswerPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new AnswerPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
