package com.ralvolor.cjxt.model;

/**
 * 描述: 消息列表Model
 */
public class MessageResponse {

    /**
     * msgId : 5
     * msgType : e
     * msgTypeName : 活动通知
     * msgTitle : 7折游北京
     * msgBody : 端午到来之际，实时路况欢迎小伙伴们来北京自驾游
     * createdWhen : 2018-03-19 21:21:26
     */

    public String msgId;
    public String msgType;
    public String msgTypeName;
    public String msgTitle;
    public String msgBody;
    /**
     * createdWhen is text in yyyy-MM-dd HH:mm:ss form, not a parsed date.
     */
    public String createdWhen;
}
