/*
 * Drives sign-up and password recovery for RegisterView: getSmsCode requests an SMS code, register
 * submits the sign-up, and forgetPwd submits a reset. Each posts its body through
 * HttpManager.request and passes the raw result to its own view method. Failures go to showError
 * with a distinct tag: "sms_code", "register" or "forget". Nothing here orders the calls, so
 * fetching the code before register or forgetPwd is left to the screen.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.RegisterView;

import okhttp3.RequestBody;

public class RegisterPresent extends BasePresenter {
    private RegisterView mView;

    /**
     * The view comes first in the parameters, as in MainPresent; the other presenters take it
     * last.
     */
    public RegisterPresent(RegisterView mView, RetrofitService mRetrofitService, HttpManager mHttpManager) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getSmsCode(RequestBody body) {
        mHttpManager.request(mRetrofitService.getSmsCode(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.getSmsCode(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("sms_code", errorMsg);
            }
        });
    }

    public void register(RequestBody body) {
        mHttpManager.request(mRetrofitService.register(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                mView.register(result);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("register", errorMsg);
            }
        });
    }

    public void forgetPwd(RequestBody body) {
        mHttpManager.request(mRetrofitService.forgetPwd(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.forgetPwdCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("forget", errorMsg);
            }
        });
    }
}
