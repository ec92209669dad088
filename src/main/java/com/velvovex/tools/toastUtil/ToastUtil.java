/*
 * Both methods share one static Toast, created from the application context of the first caller.
 * Later calls only change its text and duration and show it again, so a new message updates the
 * same toast instead of queueing another one.
 */
package com.velvovex.tools.toastUtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类：复用同一个 Toast，连续提示时只更新文字
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 较长时间的提示，用于页面随即关闭的情况（用 Application 的 Context，不随页面消失）
     */
    public static void showToastForStorage(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
