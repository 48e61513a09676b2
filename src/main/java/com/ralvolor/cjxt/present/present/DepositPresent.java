/*
 * Presenter with one request: cancelReback sends an appId to the cancel endpoint, then hands the
 * untyped result to the DepositView's cancelRebackCallback or the failure text to its error
 * method.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.DepositView;

public class DepositPresent extends BasePresenter {
    private DepositView mView;
    public DepositPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, DepositView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }
    public  void cancelReback(String appId){
        // The inherited mCompositeDisposable is passed with each request, and mView is given to
        // request in addition to the callback.
        mHttpManager.request(mRetrofitService.cancelReback(appId), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.cancelRebackCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
