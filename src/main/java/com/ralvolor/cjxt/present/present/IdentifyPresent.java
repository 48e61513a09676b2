/*
 * Presenter that uploads a map of named RequestBody parts for a phone number and reports the
 * string result to its IdentifyView's success method, or the error text to error.
 */
package com.ralvolor.cjxt.present.present;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.IdentifyView;

import java.util.Map;

import okhttp3.RequestBody;

public class IdentifyPresent extends BasePresenter {

    private IdentifyView mView;

    public IdentifyPresent(RetrofitService mRetrofitService, HttpManager mHttpManager,IdentifyView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void uploadPictures(String phone,Map<String, RequestBody> params){
        // The key_sysid value is read from SPUtils at each upload rather than at construction, so
        // it reflects what is stored at call time.
        mHttpManager.request(mRetrofitService.uploadPictures(phone, SPUtils.getInstance().getString("key_sysid"),params), mCompositeDisposable, mView, new CallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
