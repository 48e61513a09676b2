/*
 * Presenter that posts a login request body and hands the returned string to its LoginView's login
 * method, or the error text to showError.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.LoginView;

import okhttp3.RequestBody;

public class LoginPresent extends BasePresenter {

    private LoginView mView;

    /**
     * Unlike the other presenters here, the view comes first in this constructor's parameters, so
     * positional calls must follow this order.
     */
    public LoginPresent(LoginView view, RetrofitService mRetrofitService, HttpManager mHttpManager) {
        super(mRetrofitService,mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void login(RequestBody body){
       mHttpManager.request(mRetrofitService.login(body),mCompositeDisposable,mView,new CallBackListener<String>(){
           @Override
           public void onSuccess(String data) {
               mView.login(data);
           }

           @Override
           public void onError(String errorMsg) {
               mView.showError(errorMsg);
           }
       });

    }
}
