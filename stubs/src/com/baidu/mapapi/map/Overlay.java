/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import android.os.Bundle;

/** 描述: 地图覆盖物 */
public abstract class Overlay {
    BaiduMap mMap;
    int mZIndex;
    private Bundle mExtraInfo;

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }
}
