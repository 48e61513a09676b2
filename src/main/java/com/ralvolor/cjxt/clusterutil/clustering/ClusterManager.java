/*
 * Groups map items into markers. addItem and clearItems only mark a regrouping as pending and post
 * one task to the main thread, so a burst of changes is grouped once, while the end of a map move
 * regroups at once. Each regrouping removes its old markers through MarkerManager and adds new
 * ones through it. Each new marker gets a listener that forwards a click to the item or cluster
 * listener set here. For clicks and zoom regrouping to work, the map must route marker clicks to
 * that MarkerManager and status changes to this class.
 */
package com.ralvolor.cjxt.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.ralvolor.cjxt.clusterutil.MarkerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 点聚合. Items closer than 60 dp to a cluster's first item at the current zoom join that
 * cluster. A cluster of one shows the item's own icon, a larger one a circle with its count.
 * Re-clusters when the map status change finishes, and soon after items are added or cleared.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {
    /**
     * Grouping radius in dp, turned into pixels with the screen density on each regrouping.
     */
    private static final int CLUSTER_DISTANCE_DP = 60;
    private final Context mContext;
    private final BaiduMap mMap;
    private final MarkerManager mMarkerManager;
    /**
     * Every item added since the last clearItems; each regrouping works on a copy of it.
     */
    private final List<T> mItems = new ArrayList<>();
    /**
     * Markers placed by the last regrouping, removed at the start of the next one.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from a scheduling request until cluster() runs. It keeps repeated addItem calls from
     * posting more than one task.
     */
    private boolean mClusterPending;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Runnable mClusterTask = new Runnable() {
        @Override
        public void run() {
            // If cluster() has already run, for example after a map move, the flag is false and
            // this posted run does nothing.
            if (mClusterPending) {
                cluster();
            }
        }
    };

    public ClusterManager(Context context, BaiduMap map, MarkerManager markerManager) {
        mContext = context;
        mMap = map;
        mMarkerManager = markerManager;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        mItems.add(item);
        scheduleCluster();
    }

    public void clearItems() {
        mItems.clear();
        scheduleCluster();
    }

    private void scheduleCluster() {
        if (!mClusterPending) {
            mClusterPending = true;
            mHandler.post(mClusterTask);
        }
    }

    /** Replaces the cluster markers with a fresh grouping at the current zoom. */
    public void cluster() {
        mClusterPending = false;
        for (Marker marker : mMarkers) {
            mMarkerManager.remove(marker);
        }
        mMarkers.clear();
        Projection projection = mMap.getProjection();
        // At a density of 3 this is 180 px.
        double limit = CLUSTER_DISTANCE_DP * mContext.getResources().getDisplayMetrics().density;
        List<T> left = new ArrayList<>(mItems);
        while (!left.isEmpty()) {
            // Greedy pass: the first remaining item seeds a cluster and takes each remaining item
            // within the radius of the seed's own screen point, not of the cluster's mean. An item
            // taken here is never tested against a later seed.
            T first = left.remove(0);
            Point p = projection.toScreenLocation(first.getPosition());
            List<T> members = new ArrayList<>();
            members.add(first);
            for (Iterator<T> it = left.iterator(); it.hasNext(); ) {
                T item = it.next();
                Point q = projection.toScreenLocation(item.getPosition());
                // The distance is in screen pixels from the seed, so the same items can group at
                // one zoom and split at a closer one.
                if (Math.hypot(q.x - p.x, q.y - p.y) < limit) {
                    members.add(item);
                    it.remove();
                }
            }
            show(new Cluster<>(members));
        }
    }

    private void show(final Cluster<T> cluster) {
        MarkerOptions options = new MarkerOptions();
        BaiduMap.OnMarkerClickListener listener;
        if (cluster.getItems().size() == 1) {
            final T item = cluster.getItems().iterator().next();
            options.position(item.getPosition()).icon(item.getBitmapDescriptor());
            listener = new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The listener field is read at click time, so a listener set after the
                    // markers exist still applies. With none set, the click is reported as not
                    // consumed.
                    return mClusterItemClickListener != null && mClusterItemClickListener.onClusterItemClick(item);
                }
            };
        } else {
            // A larger cluster sits at its mean position, which can differ from its seed's
            // position.
            options.position(cluster.getPosition()).icon(countIcon(cluster.getItems().size()));
            listener = new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
                }
            };
        }
        mMarkers.add(mMarkerManager.addMarker(options, listener));
    }

    private BitmapDescriptor countIcon(int count) {
        // A 40 dp square, for example 80 px at density 2, with the count drawn at 40% of that
        // height.
        int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E90FF);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's vertical middle sits at the circle's centre.
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Only a finished move regroups; during a pan or zoom the old markers stay.
        cluster();
    }
}
