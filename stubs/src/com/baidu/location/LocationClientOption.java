/* Stand-in for the Baidu location SDK (com.baidu.location), no registry serves it; see LocationClient. */
package com.baidu.location;

/** 描述: 定位参数 */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    /** Every mode uses the providers that the other options allow. */
    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "bd09ll", "gcj02" (the default) or "wgs84". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 there is one fix per request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Nothing is cached: every report reads LocationManager. */
    public void disableCache(boolean disable) {
    }

    /** Fixes are reported as they arrive either way. */
    public void setLocationNotify(boolean notify) {
    }
}
