/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** 描述: 覆盖物图标: a drawable resource id or a bitmap. */
public final class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
