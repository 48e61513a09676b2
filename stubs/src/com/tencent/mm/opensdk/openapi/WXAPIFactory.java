/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment service: the WeChat app is
 * never installed here, so nothing is sent and nothing is paid. Only test code may switch on a
 * pretend WeChat (WXAPIFactory.setTestPayResult) that answers a PayReq through the app's
 * wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "wxapi_command", EXTRA_ERR_CODE = "wxapi_err_code",
            EXTRA_PREPAY_ID = "wxapi_prepay_id";
    private static volatile Integer sTestPayResult;

    private WXAPIFactory() {
    }

    /**
     * FOR TESTS ONLY. null (the default): WeChat is not installed. Otherwise WeChat counts as
     * installed, and each PayReq sent is answered with this errCode (0 paid, -2 cancelled, -1
     * failed) by starting {@code <package>.wxapi.WXPayEntryActivity} with an intent for handleIntent.
     */
    public static void setTestPayResult(Integer errCode) {
        sTestPayResult = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return sTestPayResult != null;
            }

            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final Integer errCode = sTestPayResult;
                if (errCode == null || !(req instanceof PayReq)) {
                    return false;
                }
                final Intent intent = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, errCode.intValue())
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Without the pretend WeChat switched on by test code, no intent counts as WeChat's answer.
                if (sTestPayResult == null || intent == null
                        || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, PayResp.ErrCode.ERR_COMM);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
