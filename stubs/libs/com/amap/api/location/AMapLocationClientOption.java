/*
 * Stand-in for AMap location SDK com.amap.api.location.AMapLocationClientOption (not served by Maven Central;
 * location is a device). Own code, only the members the app calls.
 */
package com.amap.api.location;

/** 定位参数 */
public class AMapLocationClientOption {

    /** 定位模式 */
    public enum AMapLocationMode {
        /** 高精度模式 */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }
}
