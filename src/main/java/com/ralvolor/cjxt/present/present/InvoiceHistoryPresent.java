/*
 * Presenter that posts a request body to the invoice-history endpoint and returns the result to
 * its InvoiceHistroyView, with failures sent to error. The request runs through the shared
 * HttpManager with the inherited mCompositeDisposable.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.InvoiceHistroyView;

import okhttp3.RequestBody;

public class InvoiceHistoryPresent extends BasePresenter {

    private InvoiceHistroyView mView;

    public InvoiceHistoryPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, InvoiceHistroyView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void invoiceHistory(RequestBody body){
        mHttpManager.request(mRetrofitService.invoiceHistory(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Success is delivered through successed, not success; renaming either side means
                // changing the view interface too.
                mView.successed(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
