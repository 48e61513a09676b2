/*
 * Builds the Recharge presenter for one view. The module keeps the view it was given, and Dagger
 * injects the service and HTTP manager when the presenter is requested.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.RechargePresent;
import com.ralvolor.cjxt.present.view.RechargeView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class RechargeModule {

    private RechargeView mView;

    public RechargeModule(RechargeView view) {
        this.mView = view;
    }

    /**
     * The PerActivity scope keeps one instance per scoped component, and that instance is always
     * tied to the view passed to the constructor.
     */
    @PerActivity
    @Provides
    RechargePresent provideRechargePresent(RetrofitService service, HttpManager httpManager) {
        return new RechargePresent(service, httpManager, mView);
    }

    /**
     * This binding is unscoped, so retrofit.create runs again for each injection.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
