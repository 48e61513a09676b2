/*
 * Holds what every presenter needs to make requests: the Retrofit service, the HttpManager, and
 * one CompositeDisposable that HttpManager.request fills with this presenter's subscriptions.
 */
package com.ralvolor.cjxt.global.base;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述: presenter 基类, 持有接口服务、请求管理和本页面的请求订阅
 */
public class BasePresenter {
    protected RetrofitService mRetrofitService;
    protected HttpManager mHttpManager;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(RetrofitService retrofitService, HttpManager httpManager) {
        this.mRetrofitService = retrofitService;
        this.mHttpManager = httpManager;
    }
}
