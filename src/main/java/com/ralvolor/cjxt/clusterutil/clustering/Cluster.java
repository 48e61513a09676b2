/*
 * Wraps a group of items in a read-only list and places the group at the plain mean of their
 * latitudes and longitudes, computed once in the constructor.
 */
package com.ralvolor.cjxt.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 描述: 一组相邻的点, 位于它们的平均位置
 */
public class Cluster<T extends ClusterItem> {
    private final List<T> mItems;
    private final LatLng mPosition;

    Cluster(List<T> items) {
        mItems = Collections.unmodifiableList(items);
        double lat = 0, lon = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lon += item.getPosition().longitude;
        }
        // For example, items at (30, 120) and (32, 122) give (31, 121).
        mPosition = new LatLng(lat / items.size(), lon / items.size());
    }

    public Collection<T> getItems() {
        return mItems;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
