/*
 * Stand-in for Bugly's Tinker hot-patch manager (com.tencent.bugly.beta.tinker), a crash and
 * update service: no patch is ever installed. It gives the running Application, as the app's
 * BLE setup expects.
 */
package com.tencent.bugly.beta.tinker;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class TinkerManager {
    private TinkerManager() {
    }

    /** The Application that MyApplication handed to Utils.init. */
    public static Application getApplication() {
        return Utils.getApp();
    }
}
