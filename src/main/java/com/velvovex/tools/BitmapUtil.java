/*
 * Shrinks an image by decoding it at a power-of-two sample size and writing a JPEG copy to a
 * temporary file. It falls back to the original path when the image can't be decoded or the copy
 * can't be written.
 */
package com.velvovex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtil {
    //压缩后的最大边长
    private static final int MAX_SIDE = 1280;
    //JPEG 质量
    private static final int QUALITY = 80;

    /**
     * 压缩图片：按比例缩到最长边不超过 1280，再以 JPEG(80) 写入临时文件。
     *
     * @param filePath 原图路径
     * @return 压缩后文件的路径；无法解码或写入时返回原路径
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size until both sides fit: a 4000×3000 photo tries 2 (2000×1500,
        // still too wide), then 4 (1000×750), so it is decoded at 1000×750. If the bounds can't be
        // read, outWidth and outHeight are -1 and the loop doesn't run.
        while (options.outWidth / inSampleSize > MAX_SIDE || options.outHeight / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        FileOutputStream out = null;
        try {
            // Each call creates a new, uniquely named file in the default temporary directory.
            File outFile = File.createTempFile("compress_", ".jpg");
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            // Recycling in finally covers both success and IO failure, so the bitmap is released
            // before the method returns.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
