/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

public final class ConvertUtils {
    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
