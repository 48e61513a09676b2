/*
 * Maps the app-pay result JSON: the trade response object plus its signature and signature type,
 * with snake_case names that match the keys.
 */
package com.ralvolor.cjxt.model;

/**
 * 描述: 支付结果实体对象
 */
public class PayResultResponse {

    public PayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class PayResponseBean {

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;
    }
}
