/*
 * Plain holder of five public string fields, with no behaviour.
 */
package com.ralvolor.cjxt.model;

public class SiteData {
    public String rtId;
    public String rtNo;
    public String rtName;
    public String rtAddr;
    public String rtTime;
}
