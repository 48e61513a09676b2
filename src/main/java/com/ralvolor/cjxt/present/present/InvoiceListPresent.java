/*
 * Presenter for the invoice list with two requests reporting to one InvoiceListView. invoiceList
 * sends a request body and passes the untyped result to invoiceListCallback, while
 * requestPropertiesInfo fetches BankItem entries for a given type code and company number and
 * passes them to invoiceNum. Each failure carries a tag naming its request.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.present.view.InvoiceListView;

import java.util.List;

import okhttp3.RequestBody;

public class InvoiceListPresent extends BasePresenter {

    private InvoiceListView mView;

    public InvoiceListPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, InvoiceListView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void invoiceList(RequestBody body) {
        mHttpManager.request(mRetrofitService.invoceList(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.invoiceListCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                // The first error argument, type_invoice_list here and type_invoice_num below,
                // lets the view tell which request failed.
                mView.error("type_invoice_list", errorMsg);
            }
        });
    }

    public void requestPropertiesInfo(String typeCode, String corpNo) {
        // Unlike BankPresent, both arguments come from the caller instead of a literal and
        // SPUtils.
        mHttpManager.request(mRetrofitService.getBank(typeCode, corpNo), mCompositeDisposable, mView, new CallBackListener<List<BankItem>>() {
            @Override
            public void onSuccess(List<BankItem> data) {
                mView.invoiceNum(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error("type_invoice_num", errorMsg);
            }
        });
    }
}
