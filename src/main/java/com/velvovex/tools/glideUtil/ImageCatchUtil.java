/*
 * Lazily created singleton bound to the process's Application, which is found by reflection
 * because callers pass no context. Disk clearing is moved off the main thread, and memory clearing
 * runs only on the main thread. Cache size comes from walking Glide's photo cache directory on the
 * calling thread.
 */
package com.velvovex.tools.glideUtil;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存：算缓存大小、清磁盘缓存（后台线程）、清内存缓存（主线程）。
 */
public class ImageCatchUtil {

    private static ImageCatchUtil inst;

    private final Context context;

    private ImageCatchUtil(Context context) {
        this.context = context;
    }

    public static synchronized ImageCatchUtil getInstance() {
        if (inst == null) {
            inst = new ImageCatchUtil(currentApplication());
        }
        return inst;
    }

    /**
     * 调用方不传 Context，这里取当前进程的 Application
     * （BaseAppction 没有静态的 Context 入口）
     */
    private static Context currentApplication() {
        try {
            // Any failure of the reflective lookup, such as a missing class or method, comes out
            // of getInstance as an IllegalStateException.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            throw new IllegalStateException("取不到 Application", e);
        }
    }

    /**
     * 清除所有图片缓存：磁盘和内存
     */
    public void clearImageAllCache() {
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清除磁盘缓存（Glide 要求在后台线程）
     */
    public void clearImageDiskCache() {
        // Called on the main thread, this starts a new thread and returns at once; called on any
        // other thread, it clears synchronously before returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存（Glide 要求在主线程）
     */
    public void clearImageMemoryCache() {
        // Off the main thread this does nothing, so clearImageAllCache clears memory only when
        // called on the main thread, possibly while the disk clear is still running.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * Glide 磁盘缓存的大小，如 "1.5MB"
     */
    public String getCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return getFormatSize(getFolderSize(cacheDir));
    }

    private long getFolderSize(File file) {
        // A missing directory counts as zero bytes, and so does one whose listing fails, because
        // listFiles then returns null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // For example, 1,572,864 bytes gives 1536 KB and then 1.5 MB, formatted as "1.5MB";
        // Locale.US keeps the decimal separator a dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
