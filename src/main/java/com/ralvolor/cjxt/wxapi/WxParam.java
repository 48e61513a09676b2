/*
 * Plain holder of five public string fields, all initially null, with no logic.
 */
package com.ralvolor.cjxt.wxapi;

public class WxParam {

    public String prepayid;
    public String sign;
    public String timestamp;
    public String partnerid;
    public String noncestr;
}
