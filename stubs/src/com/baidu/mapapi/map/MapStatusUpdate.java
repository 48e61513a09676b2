/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** 描述: 视野变化: a new target and/or zoom (NaN keeps it), or bounds to fit. */
public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
