/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

public final class TimeUtils {
    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
