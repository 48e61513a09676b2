/*
 * Builds the PreUseCar presenter for one view. The view is fixed when the module is constructed,
 * and the service and HTTP manager come from the object graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.PreUseCarPresent;
import com.ralvolor.cjxt.present.view.PreUseCarView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class PreUseCarModule {

    private PreUseCarView mView;

    public PreUseCarModule(PreUseCarView view) {
        mView = view;
    }

    /**
     * Because of the PerActivity scope, a component with that scope reuses one presenter, which
     * holds the view passed to the constructor.
     */
    @PerActivity
    @Provides
    PreUseCarPresent providePreUseCarPresent(RetrofitService service, HttpManager httpManager) {
        return new PreUseCarPresent(service, httpManager, mView);
    }


    /**
     * This binding has no scope, so each request calls retrofit.create again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
