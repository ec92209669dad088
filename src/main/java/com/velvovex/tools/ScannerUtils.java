/*
 * Writes files into a VelvoVex folder at the top of external storage. saveImageToGallery saves a
 * Bitmap as a JPEG and then asks the media scanner to index it by the route ScannerType chooses,
 * reporting the outcome in a toast. CrateImageFile creates an empty file there, named by the
 * current time.
 */
package com.velvovex.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.velvovex.tools.toastUtil.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存相册并通知系统媒体库扫描；也给录音等生成新的存储文件。
 * 文件都放在外部存储的 VelvoVex/ 目录。
 */
public class ScannerUtils {

    private static final String APP_DIR = "VelvoVex";

    /**
     * 通知媒体库的方式：广播 / MediaScannerConnection
     */
    public enum ScannerType {
        /**
         * RECEIVER sends the scan-file broadcast; MEDIA uses MediaScannerConnection.scanFile.
         */
        RECEIVER, MEDIA
    }

    /**
     * 把 bitmap 存成 jpg 放进相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, ScannerType type) {
        if (bitmap == null) {
            ToastUtil.showToast(context, "图片保存失败");
            return;
        }
        // The mkdirs result isn't checked; if the folder can't be made, opening the stream below
        // fails and the failure toast is shown.
        File appDir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the largest file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "图片保存失败");
            // Returning here skips the scan and the success toast for a failed write; finally
            // still closes the stream.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (type == ScannerType.RECEIVER) {
            scannerByReceiver(context, file);
        } else {
            scannerByMedia(context, file);
        }
        ToastUtil.showToast(context, "图片已保存到相册");
    }

    /**
     * 新建一个存储文件（按当前时间命名，如录音文件）
     */
    public static File CrateImageFile() {
        File appDir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file gets a .3gp extension; if createNewFile fails it is only logged and the File is
        // returned anyway.
        File file = new File(appDir, System.currentTimeMillis() + ".3gp");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /*广播通知媒体库扫描这个文件*/
    private static void scannerByReceiver(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /*MediaScannerConnection 扫描这个文件*/
    private static void scannerByMedia(Context context, File file) {
        // Uses the application context, a fixed image/jpeg MIME type and no completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
