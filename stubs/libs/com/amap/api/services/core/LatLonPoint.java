/*
 * Stand-in for AMap search SDK com.amap.api.services.core.LatLonPoint (not served by Maven Central; POI search
 * needs AMap's private server). Own code: a latitude/longitude pair.
 */
package com.amap.api.services.core;

/** 经纬度点 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
