/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** 描述: 经纬度与地图控件像素坐标互转 (Web Mercator, 256 dp per tile at zoom 0) */
public final class Projection {
    private final double mScale, mLeft, mTop;

    Projection(MapStatus status, int width, int height, float density) {
        mScale = 256 * density * Math.pow(2, status.zoom);
        mLeft = x(status.target.longitude) * mScale - width / 2.0;
        mTop = y(status.target.latitude) * mScale - height / 2.0;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(x(position.longitude) * mScale - mLeft),
                (int) Math.round(y(position.latitude) * mScale - mTop));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = (point.x + mLeft) / mScale, wy = (point.y + mTop) / mScale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }
}
