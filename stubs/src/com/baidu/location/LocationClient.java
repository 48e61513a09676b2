/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no reachable registry serves: it
 * reports the device location from Android's LocationManager, converted from WGS-84 to the
 * requested coordinate type, on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 定位客户端. start() asks LocationManager for updates every scan span (if 1000 ms or more)
 * and reports the newest last known fix; requestLocation() reports it again. No fix at all is
 * reported as TypeCriteriaException.
 */
public class LocationClient {
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted, mPending;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mReportLastKnown = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            Location newest = null;
            for (String provider : providers()) {
                try {
                    Location location = mLocationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: no fix from it
                }
            }
            report(newest);
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (mOption.scanSpan >= 1000) {
            for (String provider : providers()) {
                try {
                    mLocationManager.requestLocationUpdates(provider, mOption.scanSpan, 0, mUpdates, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: no updates from it
                }
            }
        }
        requestLocation();
    }

    /**
     * The SDK starts a new positioning request here, but this stub only reports the newest last
     * known fix again, so repeated calls can give the same position.
     */
    public void requestLocation() {
        if (mStarted && !mPending) {
            mPending = true;
            mMainHandler.post(mReportLastKnown);
        }
    }

    public void stop() {
        mStarted = false;
        mPending = false;
        mMainHandler.removeCallbacks(mReportLastKnown);
        mLocationManager.removeUpdates(mUpdates);
    }

    private String[] providers() {
        return mOption.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
    }

    private void report(Location location) {
        if (!mStarted) {
            return;
        }
        BDLocation result;
        if (location == null) {
            // A missing fix carries latitude and longitude 0 in this stub, whereas the SDK reports
            // 4.9E-324 for both.
            result = new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0f);
        } else {
            double[] p = convert(location.getLatitude(), location.getLongitude(), mOption.coorType);
            result = new BDLocation(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, p[0], p[1], location.getAccuracy());
        }
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(result);
        }
    }

    /** WGS-84 to GCJ-02 (the public offset formula, applied inside China only), then to BD-09. */
    private static double[] convert(double lat, double lon, String coorType) {
        if ("wgs84".equalsIgnoreCase(coorType)) {
            return new double[]{lat, lon};
        }
        if (lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            double a = 6378245.0, ee = 0.00669342162296594323;
            double x = lon - 105.0, y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double radLat = Math.toRadians(lat);
            double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            lat += (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
            lon += (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        }
        if (!"bd09ll".equalsIgnoreCase(coorType)) {
            return new double[]{lat, lon};
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
