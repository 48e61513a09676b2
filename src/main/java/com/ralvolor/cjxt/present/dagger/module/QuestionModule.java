/*
 * Builds the Question presenter around the view handed to the constructor. The RetrofitService and
 * HttpManager it needs are injected from the graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.QuestionPresent;
import com.ralvolor.cjxt.present.view.QuestionView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class QuestionModule {

    private QuestionView mView;

    public QuestionModule(QuestionView view) {
        this.mView = view;
    }

    /**
     * The PerActivity scope means a component with that scope builds this presenter once and then
     * reuses it with the same view.
     */
    @PerActivity
    @Provides
    QuestionPresent provideQuestionPresent(RetrofitService service, HttpManager httpManager) {
        return new QuestionPresent(service, httpManager, mView);
    }

    /**
     * This binding has no scope, so every request runs retrofit.create again on the injected
     * Retrofit.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
