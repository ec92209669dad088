/*
 * Encodes a Bitmap as PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.velvovex.tools.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分享用的小工具
 */
public class Util {

    /**
     * Bitmap 转 PNG 字节（微信分享缩略图 thumbData）
     *
     * @param needRecycle 转完后是否回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has read the pixels. A caller that passes true must not
        // use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
