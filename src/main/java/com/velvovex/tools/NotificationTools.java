/*
 * Registers two notification channels on Android O and later: "chat" with high importance and
 * "subscribe" with default importance. Both have green indicator lights and launcher badges
 * enabled. Below Android O nothing is registered, because NotificationChannel only exists from
 * that version onward.
 */
package com.velvovex.tools;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class NotificationTools {

    /**
     * TargetApi only silences the lint warning, so every caller must check the SDK version first,
     * as addNotificationType does.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        //创建信道
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //设置指示灯
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        //设置桌面图标气泡
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);
    }

    public static void addNotificationType(Context context) {
        // This guard keeps the channel classes from being used on versions earlier than Android O.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "chat";
            String channelName = "聊天消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(context,channelId, channelName, importance);

            // The same local variables are reused for the second channel once the first has been
            // created.
            channelId = "subscribe";
            channelName = "订阅消息";
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            createNotificationChannel(context,channelId, channelName, importance);
        }
    }
}
