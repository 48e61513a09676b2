/*
 * Uploads images for one violation record identified by lvvrId: lvvrUpload turns each File into a
 * request part, collects the parts in order and hands the service call to mHttpManager, whose
 * outcome goes to the ViolationDetailView's success or error.
 */
package com.ralvolor.cjxt.present.present;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.present.view.ViolationDetailView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ViolationDetailPresent extends BasePresenter {

    private ViolationDetailView mView;

    public ViolationDetailPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, ViolationDetailView view) {
        super(mRetrofitService, mHttpManager);
        mView = view;
        mView.setPresenter(this);
    }

    public void lvvrUpload(String lvvrId, List<File> fileList) {
        // A null list sends nothing and calls neither view method, so the view gets no reply; an
        // empty list still sends a request with no parts.
        if (fileList != null) {
            // Each file is sent as a PNG part keyed by its index
            Map<String, RequestBody> bodyMap = new LinkedHashMap<>(fileList.size());
            for (int i = 0; i < fileList.size(); i++) {
                bodyMap.put("" + i, RequestBody.create(MediaType.parse("image/png"), fileList.get(i)));
            }
            mHttpManager.request(mRetrofitService.lvvrUpload(lvvrId, bodyMap), mCompositeDisposable, mView, new CallBackListener<String>() {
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
}
