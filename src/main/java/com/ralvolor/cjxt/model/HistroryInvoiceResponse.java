package com.ralvolor.cjxt.model;

import java.util.List;

/**
 * 描述: 发票申请详情
 */
public class HistroryInvoiceResponse {
    public List<ContentBean> content;

    /**
     * applyDate is yyyyMMdd without separators, while createdWhen is yyyy-MM-dd HH:mm:ss. invAmt
     * is two-decimal text. deliveryNo and receiverAddr can be null, and deliveryType can be empty.
     */
    public static class ContentBean{
        /**
         * applyDate : 20171016
         * invTypeCode : WC
         * invTypeName : 电子式微车发票
         * invTitle : 身份证姓名
         * invAmt : 20.00
         * createdWhen : 2017-10-16 15:08:00
         * deliveryNo : null
         * deliveryType :
         * deliveryTypeName : 电子发票
         * receiver : 身份证姓名
         * receiverAddr : null
         */

        public String applyDate;
        public String invTypeCode;
        public String invTypeName;
        public String invTitle;
        public String invAmt;
        public String createdWhen;
        public String deliveryNo;
        public String deliveryType;
        public String deliveryTypeName;
        public String receiver;
        public String receiverAddr;
        /**
         * receiverMobile is not in the sample and may be absent.
         */
        public String receiverMobile;
    }
}
