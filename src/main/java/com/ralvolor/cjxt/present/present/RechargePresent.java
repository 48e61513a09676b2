/*
 * Serves RechargeView: getRechargeDetail posts the body to getTransactionOrder and returns the raw
 * result, and updateAccount posts to updateAccount and returns a decoded AccountChangeResponse.
 * Both use HttpManager.request with the shared disposable container and report failures to
 * RechargeView.error with a tag.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.AccountChangeResponse;
import com.ralvolor.cjxt.present.view.RechargeView;

import okhttp3.RequestBody;

public class RechargePresent extends BasePresenter{
    private RechargeView mView;

    public RechargePresent(RetrofitService mRetrofitService, HttpManager mHttpManager, RechargeView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getRechargeDetail(RequestBody body) {
        // The endpoint is getTransactionOrder; on failure the tag is "recharge", which is how the
        // view separates it from "update_account".
        mHttpManager.request(mRetrofitService.getTransactionOrder(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.getRechargeDetail(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error("recharge", errorMsg);
            }
        });
    }

    public void updateAccount(RequestBody body) {
        // Only this call decodes into a typed model, so changes to AccountChangeResponse change
        // what updateAccount receives.
        mHttpManager.request(mRetrofitService.updateAccount(body), mCompositeDisposable, mView, new CallBackListener<AccountChangeResponse>() {
            @Override
            public void onSuccess(AccountChangeResponse data) {
                mView.updateAccount(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error("update_account", errorMsg);
            }
        });
    }
}
