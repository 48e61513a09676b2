/*
 * Fetches the amount due when settling an order: getActualPayMoney sends the order id and coupon
 * id to getActualPayMoney and passes the raw result to SettleView.getActualMoneyCallback, or the
 * error text to SettleView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.SettleView;

public class SettlePresent extends BasePresenter{
    private SettleView mView;

    public SettlePresent(RetrofitService mRetrofitService, HttpManager mHttpManager, SettleView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getActualPayMoney(String orderId, String couponId) {
        // Both ids go out unchanged; a null couponId is not replaced here, so how a missing coupon
        // is sent depends on the service.
        mHttpManager.request(mRetrofitService.getActualPayMoney(orderId, couponId), mCompositeDisposable, mView, new CallBackListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                mView.getActualMoneyCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
