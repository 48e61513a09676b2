/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

/** 描述: 覆盖物选项 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
