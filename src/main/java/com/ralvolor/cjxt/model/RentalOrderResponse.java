/*
 * Serializable snapshot of a rental order that mixes booking, vehicle, tariff and trip figures;
 * the nested tariff type is Serializable too, so the whole object can be serialized.
 */
package com.ralvolor.cjxt.model;

import java.io.Serializable;
import java.util.List;

public class RentalOrderResponse implements Serializable{

    public String rentOrderId;
    public String bookDate;
    public String orderStatus;
    public String status;
    public String orderNo;
    public String licenseNo;
    public String autoNo;
    public String tmnlSoc;
    public String blueTooth;
    public String modelName;
    public String mobile;
    public String createdWhen;
    public double noDeductible;
    public String noDeductibleFlag;
    public String bookId;
    public String orderCreatedWhen;
    /**
     * runTime and actualRuntime are ints, while runMile and actualMile are doubles.
     */
    public int runTime;
    public double runMile;
    public double settleBal;
    public String imgPath;
    public String modelImgPath;
    public int loadNum;
    public double rentStartFee;
    public List<TariffEntityListBean> tariffEntityList;
    public String errmsg;
    public double actualMile;
    public int actualRuntime;
    /**
     * These are seconds held in a long, so a value of 90 means 90 seconds and has to be multiplied
     * by 1000 for millisecond time APIs.
     */
    public long orderStartTime; //开始时间 秒值
    public long startTime; //开始时间 秒值

    public static class TariffEntityListBean implements Serializable{
        public String tariffName;
        public String tariffIcon;
        public double unitAmt;
    }
}
