/*
 * Static queries on the active network from ConnectivityManager: whether it is connected and
 * whether it is Wi-Fi.
 */
package com.ralvolor.cjxt.global.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describe:网络类型
 */

public class NetworkUtils {
    /**
     * The private constructor keeps this class static-only.
     */
    private NetworkUtils(){
    }
    /**
     * 判断是否连接网络
     *
     * @param context Context
     * @return Boolean
     */
    public static boolean isConnected(Context context) {
        // A null context and a missing active network both give false rather than an exception.
        if (context != null) {
            NetworkInfo mNetworkInfo = getActiveNetworkInfo(context);
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 获取当前网络信息
     *
     * @param context Context
     * @return NetworkInfo
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The result is null when no network is active, and callers check for that.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
    /**
     * 判断是否是WIFI状态
     * @param context Context
     * @return  false 非 WIFI链接状态    true  WIFI链接状态
     */
    public static boolean isNetWorkWifiState(Context context){
        // Only the type is checked here, so an active Wi-Fi network counts even if isConnected
        // would return false for it.
        NetworkInfo mNetworkInfo = getActiveNetworkInfo(context);
        return mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
