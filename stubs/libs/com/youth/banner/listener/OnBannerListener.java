/*
 * Stand-in for Banner 1.4 com.youth.banner.listener.OnBannerListener (library not served by Maven Central
 * for this build). Own code, written from the app's callers.
 */
package com.youth.banner.listener;

/** 轮播点击回调，position 从 0 开始，对应 setImages 传入列表的下标 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
