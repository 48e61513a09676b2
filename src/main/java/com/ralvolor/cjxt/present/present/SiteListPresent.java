/*
 * Loads the site list: getSiteList posts the body to siteList via HttpManager.request and hands
 * the raw result to SiteListView.siteCallback, or the error text to SiteListView.error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.SiteListView;

import okhttp3.RequestBody;

public class SiteListPresent extends BasePresenter{

   private SiteListView mView;

    public SiteListPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, SiteListView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    public void getSiteList(RequestBody body) {
        // Unlike MainPresent.getSite, which decodes List<SiteBean>, this result stays an Object,
        // so the view does any parsing.
        mHttpManager.request(mRetrofitService.siteList(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.siteCallback(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
}
