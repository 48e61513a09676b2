/*
 * Presenter that posts a request body to the create-invoice endpoint and reports the untyped
 * result to its InvoiceDetailView through success, or the error text through error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.InvoiceDetailView;

import okhttp3.RequestBody;

public class InvoiceDetailPresent extends BasePresenter {

    private InvoiceDetailView mView;

    public InvoiceDetailPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, InvoiceDetailView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        // The view is given this presenter only after mView is set.
        mView.setPresenter(this);
    }


    public void createInvoice(RequestBody body){
        // The response is typed as Object, so the view receives it uncast and must interpret it
        // itself.
        mHttpManager.request(mRetrofitService.createInvoice(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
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
