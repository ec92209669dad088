/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.tools.PictureFileUtils (the served library needs
 * androidx; this build is on the support library). Own code, only the member the app calls.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    /** 选择器的缓存目录（压缩、裁剪产生的文件放在这里） */
    private static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    /** 删除选择器缓存目录里的文件 */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private PictureFileUtils() {
    }
}
