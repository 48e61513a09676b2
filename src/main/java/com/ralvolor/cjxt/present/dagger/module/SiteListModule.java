/*
 * Builds the SiteList presenter around the view passed in, with an HttpManager and a
 * RetrofitService injected from the graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.SiteListPresent;
import com.ralvolor.cjxt.present.view.SiteListView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SiteListModule {

    private SiteListView mView;

    public SiteListModule(SiteListView view) {
        mView = view;
    }

    /**
     * The PerActivity scope gives one presenter per scoped component. This method takes
     * HttpManager first, but the presenter's constructor takes the service first, so the two are
     * passed on in swapped order.
     */
    @PerActivity
    @Provides
    SiteListPresent provideSiteListPresent(HttpManager httpManager, RetrofitService retrofitService) {
        return new SiteListPresent(retrofitService, httpManager, mView);
    }

    /**
     * This binding has no scope, so retrofit.create runs again on each request.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
