package com.ralvolor.cjxt.model;

/**
 * 描述: 押金信息返回类
 */
public class AccountChangeResponse {

    public String tradeNo; //支付宝交易号
    public String sellerId ;
    /**
     * The money values here are doubles, so sums can carry binary rounding; format them before
     * display.
     */
    public double totalAmount ; //总金额
    public String outTradeNo; //商户订单号
    public String appId ;
    public String charset ;
    public String timestamp; //时间
    public String isDel;//是否删除
    public String lastModifiedByName;//上次更新人
    public String lastModifiedWhen;//上次更新时间
    public String createdByName;//创建人
    public Object cdpbuNtfId;
    public String dcbReceiveTime;
    public String createdWhen;//创建时间
    public String code;// 状态码
    public String msg ;// 支付消息
    public String resultStatus;
    public double earnestBal; //充值金额
    public double freeBal; //可用余额
}
