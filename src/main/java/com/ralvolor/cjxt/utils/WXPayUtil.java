/*
 * Starts a WeChat payment. It first checks that WeChat is installed, then registers the app id
 * with the SDK, then fills a PayReq from the order fields carried in WxParam. The request is sent
 * with sendReq on a newly started thread, so this method returns before the request goes out and
 * gives back no result.
 */
package com.ralvolor.cjxt.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralvolor.cjxt.wxapi.WxParam;

/**
 * 调用微信支付
 **/
public class WXPayUtil {

    /**
     * 启动微信支付
     *
     * @param wxParam
     * @param context
     */
    public static void startWxPay(WxParam wxParam, Context context) {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        // Without WeChat installed the user only sees a toast and no request is made.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast("请安装微信");
        } else {

            // Registration happens before sendReq, and this id must match the request.appId set
            // below.
            iwxapi.registerApp("YOUR_WX_APP_ID");

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = wxParam.partnerid;
                    request.prepayId = wxParam.prepayid;
                    // Fixed package value of the WeChat pay request; wxParam.sign has to be the
                    // signature over these same field values.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxParam.noncestr;
                    request.timeStamp = wxParam.timestamp;
                    request.sign = wxParam.sign;
                    iwxapi.sendReq(request);
                }
            };
            // 在子线程中发起支付请求
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
