/*
 * Submits a feedback report: questionReback hands the phone, licence number, system id, feedback
 * codes, content text and photo parts to the questionReback endpoint via HttpManager.request, then
 * reports to QuestionView.success or QuestionView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.QuestionView;

import java.util.List;

import okhttp3.MultipartBody;

public class QuestionPresent extends BasePresenter{
    private QuestionView mView;

    public QuestionPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, QuestionView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void questionReback(String custPhone, String licenseNo, String sysId, String feedbackCodes, String content, List<MultipartBody.Part> photos) {
        // All six values go through in the given order. sysId comes from the caller here, unlike
        // checkBook, which reads "key_sysid" itself, and nothing here checks the photo list for
        // null or emptiness.
        mHttpManager.request(mRetrofitService.questionReback(custPhone, licenseNo, sysId, feedbackCodes, content, photos), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.success(data);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }
}
