/*
 * Wraps a LoginView so a LoginPresent can be built from it together with a RetrofitService and an
 * HttpManager. Retrofit produces the RetrofitService implementation.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.LoginPresent;
import com.ralvolor.cjxt.present.view.LoginView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class LoginModule {

    private LoginView mView;

    public LoginModule(LoginView mView) {
        this.mView = mView;
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

    @PerActivity
    @Provides
    LoginPresent provideLoginPresent(RetrofitService retrofitService, HttpManager httpManager) {
        // LoginPresent takes the view first, unlike the invoice presenters, which take it last.
        return new LoginPresent(mView, retrofitService, httpManager);
    }
}
