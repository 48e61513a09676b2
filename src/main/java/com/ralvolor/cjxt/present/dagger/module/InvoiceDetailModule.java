/*
 * Dagger module that builds an InvoiceDetailPresent by pairing a RetrofitService and an
 * HttpManager with the InvoiceDetailView given to the constructor.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;
import com.ralvolor.cjxt.present.view.InvoiceDetailView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
/**
 * 自定义的module需要添加该注解
 */
public class InvoiceDetailModule {

    /**
     * The one view every InvoiceDetailPresent from this module receives.
     */
    private InvoiceDetailView mView;

    public InvoiceDetailModule(InvoiceDetailView view) {
        this.mView = view;
    }

    @PerActivity
    //提供方法需要使用该注解注释
    @Provides
    InvoiceDetailPresent provideInvoiceDetailPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new InvoiceDetailPresent(retrofitService, httpManager, mView);
    }


    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
