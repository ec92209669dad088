/*
 * Stand-in for AMap location SDK com.amap.api.location.AMapLocation (not served by Maven Central; location is
 * a device). Own code, only the members the app calls; latitude, longitude, accuracy and time come from
 * android.location.Location. Built by the stand-in AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果 */
public class AMapLocation extends Location {

    /** 错误码：0 为定位成功 */
    public static final int LOCATION_SUCCESS = 0;
    /** 错误码：定位设置无法解析 */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    /** 定位结果来源：GPS */
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }
}
