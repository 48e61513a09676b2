/*
 * Public-field holder for one violation record, with no methods. Every field is a String,
 * including the fine amount, the penalty points and the times. A caller must therefore parse
 * penalSum or penalScoreS before doing arithmetic, and must parse the time fields before comparing
 * them. Values stay exactly as received.
 */
package com.ralvolor.cjxt.model;

public class ViolationResponse {
    public String createdByName;            //创建人
    public String imRfc2397;                //违章影像
    public String ibDescription;            //违章说明
    public String custId;                   //客户ID
    public String lvvrId;                   //车辆违章档案ID
    public String custMobile;               //客户电话
    public String createdWhen;              //添加时间
    public String irName;                   //大违章名称
    public String lvvrStatus;               //违章状态
    public String orderNo;                  //订单编号
    public String orderId;                  //订单ID
    public String lastModifiedByName;       //修改人名称
    public String lastModifiedWhen;         //修改时间
    public String penalSum;                 //罚款金额
    public String isAddr;
    public String isDel;                    //是否删除
    public String dealTime;                 //处理时间
    public String lvvrStatusName;           //违章状态名称
    public String custName;                 //客户名称
    public String irsTime;                  //违章时间
    public String autoType;                 //车辆类型
    public String licenseNo;                //车牌号
    public String penalScoreS;              //  罚分
    public String irTime;
    public String autoTypeName;             //车辆类型名称
}
