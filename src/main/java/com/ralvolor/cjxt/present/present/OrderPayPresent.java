/*
 * Handles payment for an order: toPay starts a payment, syncPayResult asks whether it went
 * through, and getBalance fetches wallet details. Each goes through HttpManager.request with the
 * shared disposable container and reports to OrderPayView, and each failure goes to showError with
 * a per-request tag. The calls are independent here, so any order between paying and checking the
 * result is up to the caller.
 */
package com.ralvolor.cjxt.present.present;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.OrderPayView;

import okhttp3.RequestBody;

public class OrderPayPresent extends BasePresenter{
    private OrderPayView mView;

    public OrderPayPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, OrderPayView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void toPay(RequestBody body) {
        mHttpManager.request(mRetrofitService.toPay(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A null payload or one equal to the empty string counts as failure: data "" skips
                // successPay and calls showError("to_pay", null), so the view gets the tag with no
                // message.
                if (data != null && !data.equals("")) {
                    mView.successPay(data);
                } else {
                    mView.showError("to_pay", null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("to_pay", errorMsg);
            }
        });
    }

    //查询支付是否成功
    public void syncPayResult(RequestBody body) {
        mHttpManager.request(mRetrofitService.syncPayResult(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The payload is ignored; reaching onSuccess is itself the signal, which is why
                // syncPayResult takes no argument.
                mView.syncPayResult();
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("sync_pay_result", errorMsg);
            }
        });
    }

    public void getBalance(String mobile) {
        // "key_sysid" is read from SharedPreferences at call time and sent together with the
        // mobile.
        mHttpManager.request(mRetrofitService.getWalletDetail(mobile, SPUtils.getInstance().getString("key_sysid")), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.showBalance(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("get_balance", errorMsg);
            }
        });
    }
}
