/*
 * Status reply holding a status code and an appId.
 */
package com.ralvolor.cjxt.model;

public class RebackStatusData {
    public String status; //状态 "F"=完成
    public String appId;
}
