/*
 * Presenter that posts a request body to the identify-state endpoint and passes the untyped result
 * to its MainActivityView's userInfo method, or the error text to error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.MainActivityView;

import okhttp3.RequestBody;

public class MainActivityPresent extends BasePresenter {

    private MainActivityView mView;

    public MainActivityPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, MainActivityView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void getIdentifyState(RequestBody body) {
        // The request runs through HttpManager together with the inherited mCompositeDisposable;
        // the view itself is passed as well, apart from the callback.
        mHttpManager.request(mRetrofitService.getIdentifyState(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.userInfo(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
