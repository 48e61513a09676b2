/*
 * Loads the message list: getMessage posts the body through RetrofitService.getMessage via
 * HttpManager.request and passes the Object result to MessageView.succcess, or the error text to
 * MessageView.error. The constructor registers the presenter with the view after storing it.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.MessageView;

import okhttp3.RequestBody;

public class MessagePresent extends BasePresenter{
     private MessageView mView;

    public MessagePresent(RetrofitService mRetrofitService, HttpManager mHttpManager, MessageView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    /**
     * 展示消息列表
     * @param body
     */
    public void getMessage(RequestBody body) {
        // The result stays an Object, so turning it into message items is left to the view.
        mHttpManager.request(mRetrofitService.getMessage(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.succcess(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.error(errorMsg);
            }
        });
    }
}
