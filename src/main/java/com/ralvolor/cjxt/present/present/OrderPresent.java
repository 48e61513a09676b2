/*
 * Loads orders for OrderView: getOrderDetail fetches one order's detail as a raw Object, and
 * queryOrder fetches a List<RentalOrderResponse>. Both go through HttpManager.request and report
 * failures to OrderView.error with a tag.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.present.view.OrderView;

import java.util.List;

import okhttp3.RequestBody;

public class OrderPresent extends BasePresenter{
    private OrderView mView;

    public OrderPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, OrderView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getOrderDetail(RequestBody body) {
        mHttpManager.request(mRetrofitService.getOrderDetail(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.getOrderDetail(data);
            }

            @Override
            public void onError(String errorMsg) {
                // The tag is "query_order_history" although the endpoint is getOrderDetail; the
                // view tells the two failures apart by this tag and "query_order".
                mView.error("query_order_history", errorMsg);
            }
        });
    }

    public void queryOrder(RequestBody body) {
        // Same queryOrder endpoint and result type that MainPresent uses; only the view and the
        // error method differ.
        mHttpManager.request(mRetrofitService.queryOrder(body), mCompositeDisposable, mView, new CallBackListener<List<RentalOrderResponse>>() {
            @Override
            public void onSuccess(List<RentalOrderResponse> data) {
                mView.queryOrder(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error("query_order", errorMsg);
            }
        });
    }
}
