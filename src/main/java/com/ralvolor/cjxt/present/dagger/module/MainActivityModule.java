/*
 * Keeps a MainActivityView and uses it, with a Retrofit-built RetrofitService and an HttpManager,
 * to create a MainActivityPresent. Its presenter method is named providerMainActivityPresent, and
 * that name is what the matching factory calls.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.MainActivityPresent;
import com.ralvolor.cjxt.present.view.MainActivityView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class MainActivityModule {

    private MainActivityView mView;

    public MainActivityModule(MainActivityView mView) {
        this.mView = mView;
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

    @PerActivity
    @Provides
    MainActivityPresent providerMainActivityPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new MainActivityPresent(retrofitService, httpManager, mView);
    }
}
