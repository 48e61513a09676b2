/*
 * Receives the WeChat SDK's callback intent. onCreate hands the intent to the SDK, which calls
 * back onResp with the result. A pay-type response is turned into a local broadcast of the success
 * or failure action, and the screen finishes after any response.
 */
package com.ralvolor.cjxt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvolor.cjxt.BuildConfig;
import com.ralvolor.cjxt.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述: 微信支付结果回调页 (微信按 应用包名.wxapi.WXPayEntryActivity 启动它);
 * 把结果以本地广播 "wx_pay_success" / "WX_PAY_FAILED" 发给等待支付结果的页面, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not one the SDK can handle; in that case
        // no callback will come to finish the screen, so it finishes here.
        if (!WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; a user cancel and every other error code go out as
            // the failure action.
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? Constants.WX_PAY_SUCCESS : Constants.WX_PAY_FAILED;
            // A local broadcast reaches only receivers registered with this app's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
        // Runs for responses of any type, so the screen never stays open after a callback.
        finish();
    }
}
