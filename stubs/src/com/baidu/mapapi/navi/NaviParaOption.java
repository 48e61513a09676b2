/* Stand-in for the Baidu map SDK navigation (com.baidu.mapapi.navi); see BaiduMapNavigation. */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/** 描述: 导航起终点 (bd09ll) 和名称 */
public class NaviParaOption {
    LatLng startPoint, endPoint;
    String startName = "", endName = "";

    public NaviParaOption startPoint(LatLng point) {
        startPoint = point;
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        endPoint = point;
        return this;
    }

    public NaviParaOption startName(String name) {
        startName = name;
        return this;
    }

    public NaviParaOption endName(String name) {
        endName = name;
        return this;
    }
}
