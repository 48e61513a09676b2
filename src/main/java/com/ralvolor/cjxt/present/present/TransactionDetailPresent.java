/*
 * Bridges the transaction-detail screen and the network layer: the constructor links the presenter
 * and its TransactionDetailView both ways, and queryTransactionDetail hands the service call to
 * mHttpManager, then passes the result to success or the failure message to error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.TransactionDetailView;

import okhttp3.RequestBody;

public class TransactionDetailPresent extends BasePresenter {

    private TransactionDetailView mView;

    public TransactionDetailPresent(TransactionDetailView view, RetrofitService mRetrofitService, HttpManager mHttpManager) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * The caller builds the request body; the data that reaches the view is an untyped Object, so
     * any casting is left to the view.
     */
    public void queryTransactionDetail(RequestBody body) {
        mHttpManager.request(mRetrofitService.queryTransactionDetail(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
