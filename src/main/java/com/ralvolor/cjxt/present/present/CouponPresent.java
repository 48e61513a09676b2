/*
 * Presenter for coupons with two independent requests. queryCoupon fetches a list of
 * CouponResponse for a request body, and getActualPayMoney asks for the payable amount of an order
 * with a chosen coupon. Both run through HttpManager with the inherited mCompositeDisposable and
 * report to the same CouponView.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.CouponResponse;
import com.ralvolor.cjxt.present.view.CouponView;

import java.util.List;

import okhttp3.RequestBody;

public class CouponPresent extends BasePresenter {
    private CouponView mView;

    public CouponPresent(RetrofitService mRetrofitService, HttpManager mHttpManager,CouponView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void queryCoupon(RequestBody body){
        mHttpManager.request(mRetrofitService.queryCoupon(body), mCompositeDisposable, mView, new CallBackListener<List<CouponResponse>>() {
            @Override
            public void onSuccess(List<CouponResponse> data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }

    public void getActualPayMoney(String orderId, String couponId){
        // Success goes to getActualMoneyCallback, not success, so the view can tell the two
        // results apart.
        mHttpManager.request(mRetrofitService.getActualPayMoney(orderId, couponId), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.getActualMoneyCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                // Both requests share mView.error, so an error message alone does not say which
                // call failed.
                mView.error(errorMsg);
            }
        });
    }
}
