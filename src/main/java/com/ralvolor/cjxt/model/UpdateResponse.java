/*
 * Holds a version check's version number, download address and notes, and exposes them read-only
 * through getters.
 */
package com.ralvolor.cjxt.model;

/**
 * 描述: 版本检查结果: 版本号, 下载地址, 更新说明
 */
public class UpdateResponse {
    private String versionNo;
    private String versionUrl;
    private String versionDesc;

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
