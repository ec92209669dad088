/*
 * Stand-in for AMap location SDK com.amap.api.location.AMapLocationClient (not served by Maven Central;
 * location is a device). Own code, only the members the app calls. startLocation() delivers one location,
 * posted to the main thread, read from the System property "amap.location" = "lat,lon" (anything after a
 * second comma is ignored); without the property a fixed default (Beijing, Tian'anmen) is used, and a value
 * that does not parse gives a failed location (error code 6).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** 定位设置：System 属性名，值为 "纬度,经度" */
    public static final String LOCATION_PROPERTY = "amap.location";
    /** 没有设置时的位置 */
    public static final String DEFAULT_LOCATION = "39.908823,116.397470";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        // 替身不需要 Context
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** 开始定位：稍后在主线程回调一次 onLocationChanged */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** 销毁：停止定位，不再回调 */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    private static AMapLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        AMapLocation location = new AMapLocation("gps");
        try {
            String[] parts = value.split(",");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("定位设置无法解析: " + LOCATION_PROPERTY + "=" + value);
        }
        return location;
    }
}
