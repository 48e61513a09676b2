/* Stand-in for the Baidu map SDK navigation (com.baidu.mapapi.navi); see BaiduMapNavigation. */
package com.baidu.mapapi.navi;

/** 描述: 百度地图客户端未安装或不支持导航 */
public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
