/*
 * Flat record of one refund application in which every field is a String, covering the amount, the
 * receiving account, status, handling and audit fields.
 */
package com.ralvolor.cjxt.model;

public class RefundResponse {

    public String appId;
    public String custNo;
    public String appNo;
    public String appDate;
    /**
     * appAmount is text, so it has to be parsed before any arithmetic.
     */
    public String appAmount;
    public String receivablesCardNo;
    public String receivablesName;
    public String receivablesBank;
    public String contactPhone;
    public String appStatus;
    public String appStatusName;
    public String isDel;
    public String createdByName;
    public String createdWhen;
    public String lastModifiedByName;
    public String lastModifiedWhen;
    public String operateName;
    public String operateType;
    public String payDate;
    public String rejectReason;
    public String handleUser;
    public String handleTime;
}
