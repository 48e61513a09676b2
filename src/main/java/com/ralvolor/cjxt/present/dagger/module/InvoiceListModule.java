/*
 * Keeps the InvoiceListView given at construction and combines it with a RetrofitService and an
 * HttpManager to build an InvoiceListPresent. The RetrofitService binding is made by asking
 * Retrofit to implement the RetrofitService interface.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.InvoiceListPresent;
import com.ralvolor.cjxt.present.view.InvoiceListView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class InvoiceListModule {
    private InvoiceListView mView;

    public InvoiceListModule(InvoiceListView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    InvoiceListPresent provideInvoiceListPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new InvoiceListPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
