package at.com.evvaria.util;

import android.location.Location;

/**
 * gps测距方法
 */
public class GpsUtil {

    /**
     * 两个点的距离，单位米
     * @param fromLatitude
     * @param fromLongitude
     * @param toLatitude
     * @param toLongitude
     * @return
     */
    public static int getDistance(double fromLatitude,double fromLongitude,double toLatitude,double toLongitude){
        // distanceBetween writes the distance in meters to results[0]; a one-slot array is enough
        // when bearings are not needed.
        float[] results = new float[1];
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results);
        // The cast truncates, for example 12.9 m becomes 12.
        return (int)results[0];
    }

    /**
     * 计算两个点的距离,用gps haversine算距离，单位为千米
     * @param lat1
     *          起点纬度
     * @param lng1
     *          起点经度
     * @param lat2
     *          终点纬度
     * @param lng2
     *          终点经度
     * @return double 距离，单位为千米
     */
    public static double geo_distance(double lat1, double lng1, double lat2,
                                      double lng2) {
        double difflat = Math.abs(Math.toRadians(lat1) - Math.toRadians(lat2));
        double difflng = Math.abs(Math.toRadians(lng1) - Math.toRadians(lng2));
        double p = Math.pow(Math.sin(difflat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(difflng / 2), 2);
        /** 利用Haversine公式计算两点距离 */
        double dis = 2 * 6378.137 * Math.asin(Math.sqrt(p));
        // 6378.137 km is the WGS-84 equatorial radius. For 1° of latitude:
        // 2*6378.137*asin(sin(0.5°)) ≈ 111.32 km.
        return dis;
    }
}
