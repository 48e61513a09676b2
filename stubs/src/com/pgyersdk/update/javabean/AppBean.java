/* Stand-in for the pgyer update SDK (com.pgyersdk.update), no registry serves it; see PgyUpdateManager. */
package com.pgyersdk.update.javabean;

/** 描述: 新版本信息. Never handed out, as no update is ever available. */
public class AppBean {
    private String versionCode = "";
    private String downloadURL = "";
    private String releaseNote = "";

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }
}
