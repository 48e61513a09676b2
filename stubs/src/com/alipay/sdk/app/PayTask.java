/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service: the Alipay app is
 * not here, so every payment comes back cancelled (resultStatus 6001). Only test code may make it
 * answer paid (PayTask.setTestPaid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** 描述: 支付宝支付任务 */
public class PayTask {
    private static volatile boolean sTestPaid;

    public PayTask(Activity activity) {
    }

    /**
     * FOR TESTS ONLY. true: payV2 answers resultStatus "9000" with an app-pay response built from
     * the order string; false (the default): it answers "6001", cancelled.
     */
    public static void setTestPaid(boolean paid) {
        sTestPaid = paid;
    }

    /**
     * Pays an order string of url-encoded key=value pairs joined by '&' (app_id, charset,
     * biz_content as JSON with out_trade_no, total_amount and optionally seller_id...). Returns
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!sTestPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", paidResult(orderInfo == null ? "" : orderInfo));
        result.put("memo", "");
        return result;
    }

    private static String paidResult(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    order.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        JSONObject biz;
        try {
            biz = new JSONObject(value(order.get("biz_content")));
        } catch (JSONException e) {
            biz = new JSONObject();
        }
        try {
            String appId = value(order.get("app_id"));
            JSONObject response = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("app_id", appId)
                    .put("auth_app_id", appId)
                    .put("charset", order.containsKey("charset") ? order.get("charset") : "utf-8")
                    .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                    .put("out_trade_no", biz.optString("out_trade_no"))
                    .put("total_amount", biz.optString("total_amount"))
                    .put("trade_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                            + String.format(Locale.US, "%08d", (int) (Math.random() * 1e8)))
                    .put("seller_id", biz.optString("seller_id"));
            return new JSONObject()
                    .put("alipay_trade_app_pay_response", response)
                    .put("sign", "")
                    .put("sign_type", value(order.get("sign_type")))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
