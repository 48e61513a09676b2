/*
 * Presenter that sends a request body to the answer endpoint and reports back to its AnswerView.
 * The request runs through the shared HttpManager with the inherited mCompositeDisposable, and the
 * callback forwards the AnswerData to success or the message to error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.AnswerData;
import com.ralvolor.cjxt.present.view.AnswerView;

import okhttp3.RequestBody;

public class AnswerPresent extends BasePresenter {
    private AnswerView mView;

    public AnswerPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, AnswerView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        // Registering last means the view receives a presenter whose mView is already set.
        mView.setPresenter(this);
    }

    public void getAnswer(RequestBody body) {
        mHttpManager.request(mRetrofitService.getAnswer(body), mCompositeDisposable, mView, new CallBackListener<AnswerData>() {
            @Override
            public void onSuccess(AnswerData data) {
                mView.success(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
