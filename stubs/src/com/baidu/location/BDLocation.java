/* Stand-in for the Baidu location SDK (com.baidu.location), no registry serves it; see LocationClient. */
package com.baidu.location;

/** 描述: 一次定位结果 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    /**
     * The stub never reports TypeNetWorkException or TypeServerError, while the SDK uses them when
     * the network or its location server fails.
     */
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int mLocType;
    private final double mLatitude, mLongitude;
    private final float mRadius;

    BDLocation(int locType, double latitude, double longitude, float radius) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return mRadius;
    }
}
