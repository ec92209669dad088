/*
 * Reads this app's versionName from the PackageManager and returns "" if the package lookup fails.
 */
package com.velvovex.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本信息
 */
public class APKVersionCodeUtils {

    /**
     * 版本名 versionName（与服务器的最新版本比较）
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Flags 0 request no extra package data; only versionName is read.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
