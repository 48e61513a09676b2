/* Stand-in for the Baidu map SDK (com.baidu.mapapi), no registry serves it; see BaiduMap. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 描述: 地图控件. Child 0 is the (empty) map surface, child 1 the logo. A tap hits the topmost
 * marker at that point, else it is a map click.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private float mDownX, mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new ImageView(context));
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** A plain map has no scale bar or zoom buttons to show. */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /** Nothing renders, so there is nothing to resume, pause or save. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                mMap.tap((int) event.getX(), (int) event.getY());
            }
        }
        return true;
    }
}
