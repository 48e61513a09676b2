/*
 * Builds the Refund presenter around a fixed view. The view is stored at construction, and the
 * RetrofitService and HttpManager are supplied by the graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.RefundPresent;
import com.ralvolor.cjxt.present.view.RefundView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class RefundModule {

    private RefundView mView;

    public RefundModule(RefundView view) {
        this.mView = view;
    }

    /**
     * Under the PerActivity scope, a component with that scope builds this presenter once and
     * reuses it.
     */
    @PerActivity
    @Provides
    RefundPresent provideRefundPresent(RetrofitService service, HttpManager httpManager) {
        return new RefundPresent(service, httpManager, mView);
    }

    /**
     * This binding has no scope, so each request calls retrofit.create again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
