/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** 描述: 地图视野: 中心点和缩放级别 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Whatever is left unset keeps the map's current value when applied. */
    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
