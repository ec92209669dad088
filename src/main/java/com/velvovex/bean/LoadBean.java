package com.velvovex.bean;

/**
 * 启动页广告（getSurfaceplot 的 data）。
 */
public class LoadBean {

    private String androidimage;//广告图片地址

    public String getAndroidimage() {
        return androidimage;
    }
}
