/*
 * Downloads an APK with the system DownloadManager and opens the package installer when the
 * download completes. gotoUpdate must run first: it stores the application context, the manager
 * and the enqueued id, which the completion receiver and installApk read later. The receiver is
 * registered on each call and unregisters itself on the first broadcast that carries this id. It
 * then reads the download's status row and either installs or shows a failure toast. The download
 * target and the installed file are built from the same fixed path.
 */
package com.velvovex.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * 版本更新：用系统 DownloadManager 下载新版 APK，下载完成后打开安装界面。
 * APK 存在外部存储的 Download/VelvoVex/ 目录（与 FileProvider 的 file_paths 一致；
 * 10.0 起 DownloadManager 只收标准公共目录）。
 */
public class DownloadUtils {

    /**
     * Folder and file name under the public Downloads directory; the download destination and
     * getApkFile both build from these, so the installer opens exactly the downloaded file.
     */
    private static final String APK_DIR = "VelvoVex";
    private static final String APK_NAME = "velvovex.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * Must match the FileProvider authority the app declares, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.velvovex.fileprovider";

    private Context context;
    private DownloadManager downloadManager;
    /**
     * -1 until a download is enqueued; the receiver ignores broadcasts whose id differs.
     */
    private long downloadId = -1;

    public static DownloadUtils newInstance() {
        return new DownloadUtils();
    }

    /**
     * 开始下载 apkUrl，完成后自动弹出安装
     */
    public void gotoUpdate(Activity activity, String apkUrl) {
        // The application context is kept because the receiver outlives the calling Activity; it
        // is used to register and unregister the receiver and to start the installer.
        context = activity.getApplicationContext();
        File apkFile = getApkFile();
        // 删掉上次下载的旧包，否则 DownloadManager 会另起文件名
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle("VelvoVex");
        request.setDescription("正在下载新版本");
        request.setMimeType(APK_MIME);
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_DIR + "/" + APK_NAME);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        // Registered after enqueue, so downloadId is already set when any completion broadcast is
        // handled.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
    }

    private File getApkFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APK_DIR + "/" + APK_NAME);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads are skipped, and the receiver stays
            // registered until this id arrives.
            if (id != downloadId) {
                return;
            }
            // Unregistering right away means a repeated broadcast for the same id isn't handled
            // twice.
            context.unregisterReceiver(this);
            // Stays -1 if the row is missing, which is then reported as a failure.
            int status = -1;
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
                cursor.close();
            }
            // Only a successful status installs; every other status, including -1, ends in the
            // toast.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                installApk();
            } else {
                Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void installApk() {
        File apkFile = getApkFile();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the Activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给别的应用，走 FileProvider
            uri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
            // Lets the installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME);
        context.startActivity(intent);
    }
}
