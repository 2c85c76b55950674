// Stand-in for AMap's search SDK (com.amap.api.services); the SDK and its map server cannot be had here.
package com.amap.api.services.core;

/**
 * 经纬度点.
 */
public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
