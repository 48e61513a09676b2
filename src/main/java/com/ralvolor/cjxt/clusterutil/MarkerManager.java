package com.ralvolor.cjxt.clusterutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 记录每个标注由谁处理点击. The map's own marker listener hands clicks here, and each marker
 * goes to the listener it was added with.
 */
public class MarkerManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mMap;
    private final Map<Marker, BaiduMap.OnMarkerClickListener> mListeners = new HashMap<>();

    public MarkerManager(BaiduMap map) {
        mMap = map;
    }

    public Marker addMarker(MarkerOptions options, BaiduMap.OnMarkerClickListener listener) {
        Marker marker = (Marker) mMap.addOverlay(options);
        mListeners.put(marker, listener);
        return marker;
    }

    public void remove(Marker marker) {
        mListeners.remove(marker);
        marker.remove();
    }

    /** True when the marker's listener consumed the click; false for markers added elsewhere. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        BaiduMap.OnMarkerClickListener listener = mListeners.get(marker);
        return listener != null && listener.onMarkerClick(marker);
    }
}
