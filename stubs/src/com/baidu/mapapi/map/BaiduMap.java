/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no reachable registry serves: a plain
 * map that keeps its camera, overlays, location layer and listeners, and draws no tiles.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** 描述: 地图: 视野状态, 覆盖物, 定位图层和监听 */
public class BaiduMap {
    private static final float MIN_ZOOM = 4f, MAX_ZOOM = 21f;
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationConfiguration mLocationConfiguration;
    private MyLocationData mLocationData;
    private boolean mMyLocationEnabled;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** Removes the listener only if it is the one set. */
    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (mMarkerClickListener == listener) {
            mMarkerClickListener = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Moves the camera at once and tells the status listener start, change and finish. */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.bounds != null ? update.bounds.getCenter()
                : update.target != null ? update.target : mStatus.target;
        float zoom = update.bounds != null ? fitZoom(update.bounds)
                : Float.isNaN(update.zoom) ? mStatus.zoom : update.zoom;
        mStatus = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(mStatus);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }

    /** Nothing is drawn, so the animation ends as soon as it starts. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // The SDK throws when a marker has no position or icon, but this stub makes no such check
        // and adds whatever the options build.
        Overlay overlay = options.create();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public void clear() {
        mOverlays.clear();
    }

    public Projection getProjection() {
        return new Projection(mStatus, width(), height(), density());
    }

    /** A tap at a view point: the topmost marker whose icon box (40 dp, anchored bottom centre) holds it. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        float half = 20 * density();
        Marker hit = null;
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            if (!(mOverlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) mOverlays.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - p.x) <= half && y <= p.y + half / 4 && y >= p.y - 2 * half
                    && (hit == null || marker.mZIndex > hit.mZIndex)) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (mMarkerClickListener != null) {
                mMarkerClickListener.onMarkerClick(hit);
            }
        } else if (mMapClickListener != null) {
            mMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    /** The zoom at which the bounds fill 80 % of the view. */
    private float fitZoom(LatLngBounds bounds) {
        double dx = (Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude)) * 256 * density();
        double dy = (Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude)) * 256 * density();
        double scale = Math.min(0.8 * width() / Math.max(dx, 1e-9), 0.8 * height() / Math.max(dy, 1e-9));
        return (float) (Math.log(scale) / Math.log(2));
    }

    private int width() {
        return mView.getWidth() > 0 ? mView.getWidth() : mView.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return mView.getHeight() > 0 ? mView.getHeight() : mView.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }
}
