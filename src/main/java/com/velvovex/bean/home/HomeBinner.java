/*
 * Holds one banner slide: the image address and the page address opened on tap.
 */
package com.velvovex.bean.home;

/**
 * 首页轮播图（loadBanner）。
 */
public class HomeBinner {

    private String bimg;//图片地址
    private String burl;//点击打开的网页地址，"" 表示不跳转

    public String getBimg() {
        return bimg;
    }

    public String getBurl() {
        return burl;
    }
}
