/*
 * Fetches the identify state: getIdentifyState posts the body through getIdentifyState and passes
 * the result, converted with toString, to PersonView.getState, or the error text to
 * PersonView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.PersonView;

import okhttp3.RequestBody;

public class PersonalPresent extends BasePresenter{
    private PersonView mView;

    public PersonalPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, PersonView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getIdentifyState(RequestBody body) {
        mHttpManager.request(mRetrofitService.getIdentifyState(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Whatever type the response decoded into is reduced to its toString text, so the
                // view always receives a String.
                mView.getState(data.toString());
            }

            @Override
            public void onError(String erroMsg) {
                mView.error(erroMsg);
            }
        });
    }
}
