/*
 * Starts an APK download-and-update prompt through the AllenVersionChecker library, using a
 * download URL and message text supplied by the caller.
 */
package com.ralvolor.cjxt.global;

import android.content.Context;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class Update {
    public static void update(Context mContext,String mUrl,String content, ForceUpdateListener listener){
        // Force redownload fetches the file again each time, progress stays out of the
        // notification bar, and a failed download shows a dialog.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(mUrl).setTitle("版本升级")
                                .setContent(content)
                ).setForceRedownload(true).setShowNotification(false)
                .setForceUpdateListener(listener)
                .setShowDownloadFailDialog(true);
        builder.excuteMission(mContext);
    }

}
