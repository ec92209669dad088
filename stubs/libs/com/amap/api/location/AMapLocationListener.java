/*
 * Stand-in for AMap location SDK com.amap.api.location.AMapLocationListener (not served by Maven Central;
 * location is a device). Own code, written from the app's caller.
 */
package com.amap.api.location;

/** 定位结果回调 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
