/*
 * Builds the Register presenter for the view given to the constructor, with the RetrofitService
 * and HttpManager injected from the graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.RegisterPresent;
import com.ralvolor.cjxt.present.view.RegisterView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class RegisterModule {

    private RegisterView mView;

    public RegisterModule(RegisterView view) {
        this.mView = view;
    }

    /**
     * Under the PerActivity scope, a component with that scope reuses one presenter.
     */
    @PerActivity
    @Provides
    RegisterPresent provideRegisterPresent(RetrofitService service, HttpManager httpManager) {
        // RegisterPresent takes the view as its first argument, ahead of the service and the
        // manager, which is a different order from the other presenters here.
        return new RegisterPresent(mView, service, httpManager);
    }

    /**
     * This binding has no scope, so each request creates a new service through retrofit.create.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
