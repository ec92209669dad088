/*
 * Stand-in for AMap search SDK com.amap.api.services.core.PoiItem (not served by Maven Central; POI search
 * needs AMap's private server). Own code, only the members the app calls, plus what the stand-in search needs
 * (position, type).
 */
package com.amap.api.services.core;

/** 一个兴趣点 */
public class PoiItem {

    private final String title;
    private final String snippet;
    private final String typeDes;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public PoiItem(String title, String snippet, String typeDes, LatLonPoint latLonPoint,
                   String provinceName, String cityName, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    /** 名称 */
    public String getTitle() {
        return title;
    }

    /** 地址 */
    public String getSnippet() {
        return snippet;
    }

    /** 类别，例如 "风景名胜" */
    public String getTypeDes() {
        return typeDes;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** 区县名 */
    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
