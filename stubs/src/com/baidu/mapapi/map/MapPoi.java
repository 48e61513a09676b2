/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

/** 描述: 地图上的兴趣点. The plain map has none, so none is ever clicked. */
public final class MapPoi {
    private MapPoi() {
    }
}
