/*
 * Public-field holder for a customer status code, its name and a company number.
 */
package com.ralvolor.cjxt.model;

public class UserInfoResponse {
    public String statusCode;               //客户状态
    public String statusCodeName;           //客户状态名称
    public String corpNo;                   //企业编号


}
