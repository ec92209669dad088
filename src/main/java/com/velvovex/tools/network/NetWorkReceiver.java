/*
 * Broadcast receiver that reacts only to connectivity changes and shows a toast when no connected
 * active network is left; nothing is shown when a connection comes back.
 */
package com.velvovex.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvovex.tools.toastUtil.ToastUtil;

/**
 * 网络状态广播接收器：HomeActivity用ConnectivityManager.CONNECTIVITY_ACTION注册，
 * 网络断开时提示用户。
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            ToastUtil.showToast(context, "网络连接已断开，请检查网络设置");
        }
    }
}
