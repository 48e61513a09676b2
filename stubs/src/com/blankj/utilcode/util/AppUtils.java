/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
