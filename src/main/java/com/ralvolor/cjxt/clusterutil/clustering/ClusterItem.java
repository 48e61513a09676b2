package com.ralvolor.cjxt.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 描述: 可聚合的地图点 (bd09ll)
 */
public interface ClusterItem {
    LatLng getPosition();

    /** The marker icon when the item stands alone. */
    BitmapDescriptor getBitmapDescriptor();
}
