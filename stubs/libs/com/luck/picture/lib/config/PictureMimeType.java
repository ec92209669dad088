/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.config.PictureMimeType (the served library needs
 * androidx; this build is on the support library). Own code, only the members the app calls.
 */
package com.luck.picture.lib.config;

/** 选择的媒体种类 */
public final class PictureMimeType {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;

    /** 全部（图片、视频、音频） */
    public static int ofAll() {
        return TYPE_ALL;
    }

    /** 只选图片 */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
