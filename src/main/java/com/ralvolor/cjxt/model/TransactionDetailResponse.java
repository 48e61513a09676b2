/*
 * Public-field holder for one transaction entry. Every field is a display string except
 * inExpAmount, which is a double, so only the amount can be used in arithmetic directly.
 */
package com.ralvolor.cjxt.model;

public class TransactionDetailResponse {
    public String transactionSucceedTime;        //交易时间
    public String transactionChannelName;        //支付方式
    public String inExpTypeName;                 //收入类型名称
    public double inExpAmount;                   //实际支付金额
    public String operateName;                   //操作名称
    public String refundStatusName;              //退款状态名称
    public String transactionStatusName;         //状态名称

}
