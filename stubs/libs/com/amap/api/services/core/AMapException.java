/*
 * Stand-in for AMap search SDK com.amap.api.services.core.AMapException (not served by Maven Central).
 * Own code, only the result code the app reads.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** 搜索成功的结果码 */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
