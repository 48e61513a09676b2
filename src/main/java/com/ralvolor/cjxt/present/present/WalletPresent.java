/*
 * Loads the wallet summary for a mobile number and the refund status for a request body, reporting
 * each to WalletView. Both requests share one error method on the view, so each passes its own
 * tag, "type_wallet" or "reback_status", which lets the view tell which call failed.
 */
package com.ralvolor.cjxt.present.present;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.RebackStatusData;
import com.ralvolor.cjxt.present.view.WalletView;

import okhttp3.RequestBody;

public class WalletPresent extends BasePresenter {

    private WalletView mView;

    public WalletPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, WalletView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void getWalletDetail(String mobile) {
        // The second argument is read from shared preferences under "key_sysid" at call time, so
        // it must have been stored earlier for the request to carry a real value.
        mHttpManager.request(mRetrofitService.getWalletDetail(mobile, SPUtils.getInstance().getString("key_sysid")), mCompositeDisposable,
                mView, new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.showWalletDetail(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mView.error("type_wallet", errorMsg);
                    }
                });
    }

    public void getRebackStatus(RequestBody body) {
        // Unlike the wallet call, a success here arrives typed as RebackStatusData.
        mHttpManager.request(mRetrofitService.getRebackStatus(body), mCompositeDisposable, mView, new CallBackListener<RebackStatusData>() {
            @Override
            public void onSuccess(RebackStatusData data) {
                mView.rebackStatusCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error("reback_status", errorMsg);
            }
        });
    }
}
