package com.ralvolor.cjxt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.utils.GPSUtil;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the jobs that run from MainActivity's map (drawer + MapFragment). */
public abstract class MainScreenTestCase extends AppTestCase {
    /** Seeded points, WGS-84 as the backend keeps them. */
    protected static final double[] STATION_101 = {31.2310, 121.4740};
    protected static final double[] STATION_104 = {31.2400, 121.4900};
    protected static final double[] PLACE_201 = {31.2272, 121.4921};

    protected ActivityController<MainActivity> mainController;

    /** Starts the main screen and waits until the stations near the device are on the map. */
    protected MainActivity openMap() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !TextUtils.isEmpty(SPUtils.getInstance().getString("key_corp_tel"));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return mainController.get();
    }

    protected static BaiduMap map(Activity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    protected static LatLng bd09(double[] wgs) {
        double[] bd = GPSUtil.gps84_To_bd09(wgs[0], wgs[1]);
        return new LatLng(bd[0], bd[1]);
    }

    /** A finger tap on the map dyDp above a point (WGS-84): markers stand on their point. */
    protected static void tapMap(Activity main, double[] wgs, int dyDp) {
        MapView view = main.findViewById(R.id.map);
        Point p = view.getMap().getProjection().toScreenLocation(bd09(wgs));
        float y = p.y - dyDp * main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row {@code index} of a list. */
    protected static void clickRow(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(index);
        assertNotNull("no row " + index, row);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the bottom sheet shows a view with this id. */
    protected static void waitForSheet(final Activity main, final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(id) != null && sheetState(main) != BottomSheetBehavior.STATE_HIDDEN;
            }
        });
    }

    protected static int sheetState(Activity main) {
        return BottomSheetBehavior.from(main.findViewById(R.id.bottomSheet)).getState();
    }

    /** Clicks a view of the dialog on top. */
    protected static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a JSON request straight to the backend stand-in (to set or read its state). */
    protected String api(String path, String json) {
        return call(backend, path, json).toString();
    }
}
