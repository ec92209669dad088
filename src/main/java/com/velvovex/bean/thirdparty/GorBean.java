/*
 * Holds one place built locally through setters. province and city can be set but have no getters,
 * so only poiName, district and address are read back.
 */
package com.velvovex.bean.thirdparty;

/**
 * 定位页面的一个地点（由地图 POI 在本地生成，不来自 JSON）。
 */
public class GorBean {

    private String poiName;//地点名称
    private String province;//省
    private String city;//市
    private String district;//区
    /**
     * All five fields start as null until their setters run.
     */
    private String address;//详细地址

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
