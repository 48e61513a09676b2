/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** 描述: 标注 */
public final class Marker extends Overlay {
    private final LatLng mPosition;
    private BitmapDescriptor mIcon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        mPosition = position;
        mIcon = icon;
        mZIndex = zIndex;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }
}
