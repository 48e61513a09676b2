/*
 * Builds the Settle presenter for one view. The view is held from construction, and the service
 * and HTTP manager come from the graph on request.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.SettlePresent;
import com.ralvolor.cjxt.present.view.SettleView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SettleModule {

    private SettleView mView;

    public SettleModule(SettleView view) {
        this.mView = view;
    }

    /**
     * With the PerActivity scope, a component with that scope keeps a single presenter built with
     * this view.
     */
    @PerActivity
    @Provides
    SettlePresent provideSettlePresent(RetrofitService service, HttpManager httpManager) {
        return new SettlePresent(service, httpManager, mView);
    }

    /**
     * Because this binding is unscoped, every injection runs retrofit.create again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
