/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.navi), which no reachable registry serves: it
 * hands a route to the Baidu map app through the app's public URI, and that app is not installed here.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public final class BaiduMapNavigation {
    private static final String MAP_APP = "com.baidu.BaiduMap";

    private BaiduMapNavigation() {
    }

    /** Opens driving directions in the Baidu map app; throws when that app is not installed. */
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("百度地图客户端未安装");
        }
        if (option.startPoint == null || option.endPoint == null) {
            throw new BaiduMapAppNotSupportNaviException("起点或终点为空");
        }
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", point(option.startPoint, option.startName))
                .appendQueryParameter("destination", point(option.endPoint, option.endName))
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", "driving").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(MAP_APP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String point(LatLng point, String name) {
        return "latlng:" + point.latitude + "," + point.longitude + "|name:" + name;
    }
}
