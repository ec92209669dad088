/*
 * Stand-in for zxinglibrary com.yzq.zxinglibrary.bean.ZxingConfig (library not served by Maven Central for
 * this build). Own code, only the setters the app calls. Serializable: it travels in the start Intent.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** 扫码界面设置 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;
    private boolean isDecodeBarCode = true;
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;
    private boolean isFullScreenScan = true;
    private boolean isShowAlbum = true;
    private boolean isShowFlashLight = true;

    /** 扫到后是否响一声 */
    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    /** 扫到后是否震动 */
    public void setShake(boolean shake) {
        isShake = shake;
    }

    /** 是否也识别条形码 */
    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    /** 四角颜色（颜色资源 id） */
    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    /** 边框颜色（颜色资源 id） */
    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    /** 扫描线颜色（颜色资源 id） */
    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    /** 是否全屏识别 */
    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }

    /** 是否显示相册入口 */
    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    /** 是否显示闪光灯开关 */
    public void setShowFlashLight(boolean showFlashLight) {
        isShowFlashLight = showFlashLight;
    }
}
