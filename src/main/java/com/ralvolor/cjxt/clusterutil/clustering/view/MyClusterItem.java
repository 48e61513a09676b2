/*
 * Adapts one rental record to the clustering code. Its rtLat and rtLon are converted once in the
 * constructor with GPSUtil.gps84_To_bd09, whose result is read as latitude at index 0 and
 * longitude at index 1. The record stays reachable through getRentalData for click handlers.
 */
package com.ralvolor.cjxt.clusterutil.clustering.view;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.clusterutil.clustering.ClusterItem;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.utils.GPSUtil;

/**
 * 描述: 地图上的一个网点. The server sends WGS-84; the map takes BD-09.
 */
public class MyClusterItem implements ClusterItem {
    private final RentalListResponse mRentalData;
    private final LatLng mPosition;

    public MyClusterItem(RentalListResponse rentalData) {
        mRentalData = rentalData;
        double[] bd09 = GPSUtil.gps84_To_bd09(rentalData.rtLat, rentalData.rtLon);
        mPosition = new LatLng(bd09[0], bd09[1]);
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Builds a new descriptor from the drawable on every call.
        return BitmapDescriptorFactory.fromResource(R.drawable.site_small);
    }

    public RentalListResponse getRentalData() {
        return mRentalData;
    }
}
