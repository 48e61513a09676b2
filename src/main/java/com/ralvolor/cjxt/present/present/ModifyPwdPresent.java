/*
 * Sends a password change: modifyPwd forwards the body to the resetPsw endpoint via
 * HttpManager.request, then hands the raw result to ModifyPwdView.resetPwdCallback or the error
 * text to ModifyPwdView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.ModifyPwdView;

import okhttp3.RequestBody;

public class ModifyPwdPresent extends BasePresenter{
      private ModifyPwdView mView;

    public ModifyPwdPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, ModifyPwdView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void modifyPwd(RequestBody body) {
        // The endpoint is resetPsw, not the forgetPwd endpoint that RegisterPresent calls.
        mHttpManager.request(mRetrofitService.resetPsw(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
             public void onSuccess(Object data) {
                mView.resetPwdCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
