/*
 * Holds a fixed longitude and latitude pair, built from a "longitude,latitude" string, from two
 * doubles or from an AMap LatLonPoint.
 */
package com.valradex.zhenfujin.visitingcard.app.bean;

import com.amap.api.services.core.LatLonPoint;

public class LatLngEntity {
    private final double longitude;
    private final double latitude;

    /**
     * "116.4,39.9" gives longitude 116.4 and latitude 39.9; a string without a comma throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public LatLngEntity(String location) {
        this.longitude = Double.parseDouble(location.split(",")[0]);
        this.latitude = Double.parseDouble(location.split(",")[1]);
    }

    /**
     * Latitude comes first here, the reverse of the string form.
     */
    public LatLngEntity(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLngEntity(LatLonPoint point) {
        this.longitude = point.getLongitude();
        this.latitude = point.getLatitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
