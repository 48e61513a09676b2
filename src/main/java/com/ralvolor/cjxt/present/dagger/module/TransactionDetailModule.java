/*
 * Builds the TransactionDetail presenter for the view given to the constructor. The
 * RetrofitService and HttpManager for that presenter are injected from the graph.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.TransactionDetailPresent;
import com.ralvolor.cjxt.present.view.TransactionDetailView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class TransactionDetailModule {

    private TransactionDetailView mView;

    public TransactionDetailModule(TransactionDetailView view) {
        this.mView = view;
    }

    /**
     * With the PerActivity scope, a component with that scope builds this presenter once and
     * reuses it.
     */
    @PerActivity
    @Provides
    TransactionDetailPresent provideTransactionDetail(RetrofitService service, HttpManager httpManager) {
        // The view goes first here, ahead of the service and the manager, because that is the
        // order TransactionDetailPresent's constructor takes.
        return new TransactionDetailPresent(mView, service, httpManager);
    }

    /**
     * This binding has no scope, so each request calls retrofit.create again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
