package com.ralvolor.cjxt.utils;

/**
 * 描述: 坐标系转换: WGS-84 (GPS, the server), GCJ-02 (AMap), BD-09 (the Baidu map). Results are
 * double[]{lat, lon}. The GCJ-02 offset applies inside China only.
 */
public class GPSUtil {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        double z = Math.sqrt(gcj[1] * gcj[1] + gcj[0] * gcj[0]) + 0.00002 * Math.sin(gcj[0] * X_PI);
        double theta = Math.atan2(gcj[0], gcj[1]) + 0.000003 * Math.cos(gcj[1] * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** Inverts the GCJ-02 offset by fixed-point iteration (error well under a metre). */
    public static double[] bd09_To_gps84(double lat, double lon) {
        double[] gcj = bd09_To_Gcj02(lat, lon);
        double wgsLat = gcj[0], wgsLon = gcj[1];
        for (int i = 0; i < 5; i++) {
            double[] back = gps84_To_Gcj02(wgsLat, wgsLon);
            wgsLat += gcj[0] - back[0];
            wgsLon += gcj[1] - back[1];
        }
        return new double[]{wgsLat, wgsLon};
    }

    private static double[] gps84_To_Gcj02(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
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
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        return new double[]{lat + (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI),
                lon + (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI)};
    }
}
