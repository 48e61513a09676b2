/*
 * Builds the ViolationDetail presenter for one view. The module stores the view at construction,
 * and the graph injects the RetrofitService and HttpManager when the presenter is first needed.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.ViolationDetailPresent;
import com.ralvolor.cjxt.present.view.ViolationDetailView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ViolationDetailModule {

    private ViolationDetailView mView;

    public ViolationDetailModule(ViolationDetailView view) {
        this.mView = view;
    }

    /**
     * The PerActivity scope keeps one presenter per component that carries that scope, always
     * built with the stored view.
     */
    @PerActivity
    @Provides
    ViolationDetailPresent provideViolationDetailPresent(RetrofitService service, HttpManager httpManager) {
        return new ViolationDetailPresent(service, httpManager, mView);
    }


    /**
     * This binding is unscoped, so every request for the service runs retrofit.create on the
     * injected Retrofit again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
