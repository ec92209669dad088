/*
 * Turns a Uri from the gallery or document picker into a filesystem path. getRealPathFromUri sorts
 * the Uri by kind: document Uris are resolved by provider authority, and file Uris give their path
 * directly. Plain content Uris, and the rows a document id maps to, are looked up in the _data
 * column through getDataColumn. Each case it can't map returns null, so callers must handle null.
 */
package com.velvovex.tools;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册返回的 Uri 转成文件路径
 */
public class RealPathFromUriUtils {

    /**
     * @param uri 相册选择返回的 data.getData()
     * @return 文件的绝对路径，找不到时为 null
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Document Uris are checked first because they also use the content scheme and would
        // otherwise go straight to the _data query; isDocumentUri exists only from 4.4, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getRealPathFromDocumentUri(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /*4.4 起的 DocumentsProvider Uri*/
    @SuppressLint("NewApi")
    private static String getRealPathFromDocumentUri(Context context, Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // 形如 primary:DCIM/xxx.jpg
            String[] split = documentId.split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id already carries the full path after the prefix.
            if (documentId.startsWith("raw:")) {
                return documentId.substring("raw:".length());
            }
            Uri contentUri;
            // Otherwise the id is read as a numeric row id and appended to the public downloads
            // Uri; a non-numeric id returns null.
            try {
                contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
            } catch (NumberFormatException e) {
                return null;
            }
            return getDataColumn(context, contentUri, null, null);
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // 形如 image:1234
            String[] split = documentId.split(":");
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    /*查询 _data 列*/
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // Only the _data column is requested, and the first row's value is returned.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after the exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
