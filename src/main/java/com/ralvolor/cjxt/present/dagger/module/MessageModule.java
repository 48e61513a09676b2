/*
 * Stores a MessageView and passes it, with a RetrofitService and an HttpManager, into a new
 * MessagePresent. The RetrofitService is obtained by having Retrofit implement that interface.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.MessagePresent;
import com.ralvolor.cjxt.present.view.MessageView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class MessageModule {
    private MessageView mView;

    public MessageModule(MessageView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    MessagePresent provideMessagePresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new MessagePresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
