/*
 * Requests a refund: refund posts the body to the refund endpoint through HttpManager.request and
 * hands the raw result to RefundView.successed or the error text to RefundView.error. The
 * presenter registers itself with the view in the constructor, after the base constructor has
 * received the service and HttpManager.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.RefundView;

import okhttp3.RequestBody;

public class RefundPresent extends BasePresenter{
    private RefundView mView;

    public RefundPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, RefundView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void refund(RequestBody body) {
        mHttpManager.request(mRetrofitService.refund(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.successed(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
}
