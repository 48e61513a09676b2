/*
 * Presenter that posts a request body to the update-check endpoint and passes the untyped result
 * to its CheckUpdataView's success method, or the error text to error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.CheckUpdataView;

import okhttp3.RequestBody;

public class CheckUpdataPresent extends BasePresenter {

    private CheckUpdataView mView;

    public CheckUpdataPresent(RetrofitService mRetrofitService, HttpManager mHttpManager,CheckUpdataView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        // setPresenter is called after mView is assigned, giving the view a fully wired presenter.
        mView.setPresenter(this);
    }

    public void checkUpdate(RequestBody body){
        // The result is typed as Object, so interpreting the response is left to the view.
        mHttpManager.request(mRetrofitService.checkUpdata(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
