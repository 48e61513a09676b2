/*
 * Dagger module that builds an InvoiceHistoryPresent from a RetrofitService, an HttpManager and
 * the InvoiceHistroyView passed to the constructor.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;
import com.ralvolor.cjxt.present.view.InvoiceHistroyView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class InvoiceHistroyModule {

    /**
     * Stored once and supplied to each presenter this module creates.
     */
    private InvoiceHistroyView mView;

    public InvoiceHistroyModule(InvoiceHistroyView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    InvoiceHistoryPresent provideInvoiceHistoryPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new InvoiceHistoryPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
