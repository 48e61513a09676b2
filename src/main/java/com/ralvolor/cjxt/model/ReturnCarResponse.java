package com.ralvolor.cjxt.model;

/**
 * 描述:结束行程返回参数
 */
public class ReturnCarResponse {
    /**
     * Compare as strings; "60" is text here, not a number.
     */
    public String status; //A/D 运行中/静止中 60 游客模式
    public String errmsg; //错误信息
    public double runMile; //行驶里程
    public int runTime; //行驶时间
    public double settleBal; // 费用
}
