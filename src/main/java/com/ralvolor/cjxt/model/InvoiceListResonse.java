package com.ralvolor.cjxt.model;

/**
 * 描述: 发票 开具列表
 */
public class InvoiceListResonse {

    public String listId;   //交易流水号
    public String transactionSucceedTime; // 订单支付时间
    public String operateName; // 支付方式
    public double inExpAmount;// 订单支付金额
    /**
     * Starts false until set.
     */
    public boolean isSelectedAll; // 是否被选中
}
