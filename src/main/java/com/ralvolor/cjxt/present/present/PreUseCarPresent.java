/*
 * Starts use of a car in one of two ways: useBookedCar for a booked car and useCar for direct use.
 * Both reuse endpoints that MainPresent also calls and report success to separate PreUseCarView
 * callbacks. Both failures go to the same untagged PreUseCarView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.PreUseCarView;

import okhttp3.RequestBody;

public class PreUseCarPresent extends BasePresenter {
    private PreUseCarView mView;

    public PreUseCarPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, PreUseCarView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    //使用预约单用车
    public void useBookedCar(RequestBody body) {
        // Calls the same controlBook endpoint as MainPresent.controlBook; only the body the caller
        // builds and the callback differ.
        mHttpManager.request(mRetrofitService.controlBook(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.useBookedCarCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }

    //直接用车
    public void useCar(RequestBody body) {
        mHttpManager.request(mRetrofitService.createRentalOrder(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.useCarCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
