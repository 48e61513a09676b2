/*
 * Dagger module that holds the ViolationVIew given at construction and supplies it to every
 * ViolationPresent it provides, together with a RetrofitService built from the injected Retrofit.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.ViolationPresent;
import com.ralvolor.cjxt.present.view.ViolationVIew;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ViolationModule {
    private ViolationVIew mView;

    public ViolationModule(ViolationVIew view) {
        mView = view;
    }

    @PerActivity
    @Provides
    ViolationPresent provideViolationPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new ViolationPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit generates the implementation of the RetrofitService interface from the given
        // Retrofit instance.
        return retrofit.create(RetrofitService.class);
    }
}
