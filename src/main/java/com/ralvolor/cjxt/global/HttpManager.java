/*
 * Subscribes a request Observable on the io scheduler, delivers on the main thread, and registers
 * the subscription in the caller's CompositeDisposable so the caller can cancel it. A reply whose
 * code is 200 passes its data to onSuccess, and any other code passes the server's message to
 * onError. A thrown error is logged and turned into one of three fixed messages.
 */
package com.ralvolor.cjxt.global;

import com.blankj.utilcode.util.LogUtils;
import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.global.base.CallBackListener;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * 描述: 网络请求统一入口, 在 io 线程请求, 在主线程把外层结构拆开交给回调
 */
public class HttpManager {

    public <T> void request(Observable<Response<T>> observable, CompositeDisposable compositeDisposable,
                            BaseView<?> view, final CallBackListener<T> listener) {
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<T>>() {
                    @Override
                    public void accept(Response<T> response) {
                        if (response.isSuccess()) {
                            listener.onSuccess(response.data);
                        } else {
                            listener.onError(response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("HttpManager", throwable);
                        // HttpException covers non-2xx HTTP replies and gives, for example,
                        // 服务器异常(500). IOException covers connection and timeout failures. Anything
                        // else, such as a body Gson cannot map, gets the parse message.
                        if (throwable instanceof HttpException) {
                            listener.onError("服务器异常(" + ((HttpException) throwable).code() + ")");
                        } else if (throwable instanceof IOException) {
                            listener.onError("网络连接失败,请检查网络");
                        } else {
                            listener.onError("数据解析失败");
                        }
                    }
                }));
    }
}
