/* Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), no registry serves it; see AllenVersionChecker. */
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class DownloadBuilder {
    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        return this;
    }

    /** Starts nothing: the stand-in downloads no APK. */
    public void excuteMission(Context context) {
    }
}
