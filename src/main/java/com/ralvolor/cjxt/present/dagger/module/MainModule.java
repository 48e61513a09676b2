/*
 * Holds a MainView and builds a MainPresent from it together with a Retrofit-created
 * RetrofitService and an HttpManager. The presenter binding is marked @PerActivity; the
 * RetrofitService binding is not.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.MainPresent;
import com.ralvolor.cjxt.present.view.MainView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class MainModule {

    private MainView mView;

    public MainModule(MainView mView) {
        this.mView = mView;
    }

    /**
     * Every unscoped request for RetrofitService repeats retrofit.create.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

    @PerActivity
    @Provides
    MainPresent provideMainPresenter(RetrofitService retrofitService, HttpManager httpManager) {
        // MainPresent takes the view as its first argument, then the service and the HTTP manager.
        return new MainPresent(mView, retrofitService, httpManager);
    }
}
