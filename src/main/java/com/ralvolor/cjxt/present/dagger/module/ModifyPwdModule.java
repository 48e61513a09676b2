/*
 * Holds a ModifyPwdView and uses it, with a RetrofitService and an HttpManager, to build a
 * ModifyPwdPresent. RetrofitService is produced by Retrofit from the interface type.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.present.ModifyPwdPresent;
import com.ralvolor.cjxt.present.view.ModifyPwdView;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ModifyPwdModule {
    private ModifyPwdView mView;

    public ModifyPwdModule(ModifyPwdView mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    ModifyPwdPresent provideModifyPwdPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new ModifyPwdPresent(retrofitService, httpManager, mView);
    }

    /**
     * Unscoped, so each request for a RetrofitService calls retrofit.create again.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
