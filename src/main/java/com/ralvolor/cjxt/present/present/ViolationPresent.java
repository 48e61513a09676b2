/*
 * Asks the server for the violation records tied to a phone number and forwards the untyped result
 * to ViolationVIew.violationCallback, or the failure text to error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.ViolationVIew;

public class ViolationPresent extends BasePresenter {
    /**
     * Public, so other classes can reach the view through the presenter.
     */
    public ViolationVIew mView;

    public ViolationPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, ViolationVIew view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void queryViolation(String phone) {
        mHttpManager.request(mRetrofitService.queryViolation(phone), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.violationCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
