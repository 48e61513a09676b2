/* Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), no registry serves it; see AllenVersionChecker. */
package com.allenliu.versionchecklib.v2.builder;

/** 描述: 升级对话框内容和下载地址. Nothing shows it, so nothing is kept. */
public class UIData {
    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        return this;
    }

    public UIData setTitle(String title) {
        return this;
    }

    public UIData setContent(String content) {
        return this;
    }
}
