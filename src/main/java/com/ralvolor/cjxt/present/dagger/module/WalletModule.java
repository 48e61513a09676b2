/*
 * Dagger module that keeps the WalletView it was built with and uses it to build WalletPresent
 * instances, together with a RetrofitService made from the injected Retrofit.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.WalletPresent;
import com.ralvolor.cjxt.present.view.WalletView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class WalletModule {
    private WalletView mView;

    public WalletModule(WalletView view) {
        mView = view;
    }

    /**
     * WalletModule_ProviderWalletPresentFactory calls this method by the name
     * providerWalletPresent, so the two must change together.
     */
    @PerActivity
    @Provides
    WalletPresent providerWalletPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new WalletPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
