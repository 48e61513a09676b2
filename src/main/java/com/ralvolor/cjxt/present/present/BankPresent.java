/*
 * Presenter that loads the bank item list for the stored company and passes it to its BankView,
 * routing success and failure through the view's success and error methods.
 */
package com.ralvolor.cjxt.present.present;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.present.view.BankView;

import java.util.List;

public class BankPresent extends BasePresenter {
    private BankView mView;

    public BankPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, BankView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void getBank() {
        // The company number is read from SPUtils on every call, so a value saved after
        // construction is still used.
        String cropNo =SPUtils.getInstance().getString("companyNo");
        // The first argument is the fixed literal "124"; InvoiceListPresent calls the same
        // endpoint with a caller-chosen code.
        mHttpManager.request(mRetrofitService.getBank("124",cropNo ), mCompositeDisposable, mView, new CallBackListener<List<BankItem>>() {
            @Override
            public void onSuccess(List<BankItem> data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
