/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see map.BaiduMap. */
package com.baidu.mapapi.model;

/** 描述: 经纬度 (度) */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
