/*
 * Holds a PersonView and builds a PersonalPresent from it plus a RetrofitService and an
 * HttpManager. RetrofitService is created by Retrofit from the interface type.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.PersonalPresent;
import com.ralvolor.cjxt.present.view.PersonView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class PersonModule {

    private PersonView mView;

    public PersonModule(PersonView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    PersonalPresent providePersonalPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new PersonalPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
