package com.ralvolor.cjxt.model;

/**
 * Public-field wallet holder that mixes types. laveEarnestBal, earnestBal and tableEarnestBal are
 * doubles, but every other balance is a String.
 */
public class WalletResponse {
    public String walletId;                   //钱包ID
    public double laveEarnestBal;             //剩余预存充值金额
    public String lastChangeTime;             //最近一次变更时间
    public String prepayBalCharge;            //充电残留押金
    public String needPrepayName;             //是否需要预付费名称
    /**
     * Held as a String, unlike the double deposit fields, so it must be parsed before it is added
     * to or compared with them.
     */
    public String tBalance;                   //账户可用余额
    public double earnestBal;                    //押金
    public String frozenBal;                  //冻结余额
    public String freeBal;                    //剩余赠送金额
    public double tableEarnestBal;               //共享押金
    public String prepayBalRent;              //租赁残留押金
    public String needPrepay;                 //是否需要预付费

}
