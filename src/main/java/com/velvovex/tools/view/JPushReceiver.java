/*
 * Handles JPush broadcasts by branching on the intent action. A registration broadcast stores its
 * ID in BaseAppction.JPushRegisterID. Custom messages, notification arrivals, rich-push callbacks
 * and connection changes are only logged. A tap on a notification parses the JSON extra and opens
 * a message screen chosen by its activeType. The original bundle is forwarded to that screen.
 */
package com.velvovex.tools.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.velvovex.base.BaseAppction;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.MessagerieCommentListActivity;
import com.velvovex.home.view.Actualize.MessagerieSystemActivity;
import com.velvovex.home.view.Actualize.MessagerieTaskListActivity;
import com.velvovex.home.view.Actualize.MessagerieYuyinListActivity;
import com.velvovex.home.view.Actualize.PrivateLetterDetailsActivity;
import com.velvovex.tools.NotificationTools;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are read once and shared by every branch below.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Only a non-null, non-empty ID overwrites the stored one, so a blank registration
            // broadcast keeps the previous value.
            if (regId != null && !regId.equals("")) {
                BaseAppction.JPushRegisterID = regId;
            }
            Log.e("xxx", BaseAppction.JPushRegisterID + "xxxxx");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
           // This extra carries the custom JSON payload, and when it is absent the tap opens
           // nothing.
           String activeType = bundle.getString("cn.jpush.android.EXTRA");
           if (activeType == null) {
               return;
           }
            try {
                // getString and getInt throw JSONException when activeType, activeName or senderId
                // is missing or of the wrong type. All three are therefore required even for types
                // that never use the name or the uid. On such a failure no activity starts and
                // only a stack trace is printed.
                JSONObject object = new JSONObject(activeType);
                String activeTypeStr = object.getString("activeType");
                String ReceiverName =  object.getString("activeName");
                int ReceiverUid = object.getInt("senderId");
                // Routing goes as follows: "1001" opens MessagerieSystemActivity, "1002" the task
                // list, "1003" the comment list, "1004" MessagerieYuyinListActivity, "1005"
                // PrivateLetterDetailsActivity, and any other value MessagerieActivity. Each
                // branch copies the JPush bundle so the target can read the push extras. NEW_TASK
                // is needed because a receiver's context is not an Activity, and CLEAR_TOP brings
                // an existing instance forward.
                Intent jpushInt = new Intent();
                if(activeTypeStr.equals("1001")){
                    jpushInt.setClass(context, MessagerieSystemActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                } else if(activeTypeStr.equals("1002")){
                    jpushInt.setClass(context, MessagerieTaskListActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                }else if("1003".equals(activeTypeStr)) {
                    jpushInt.setClass(context, MessagerieCommentListActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                }else if("1004".equals(activeTypeStr)){
                    jpushInt.setClass(context, MessagerieYuyinListActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                }else if("1005".equals(activeTypeStr)){
                    // For example, {"activeType":"1005","activeName":"x","senderId":7} opens
                    // PrivateLetterDetailsActivity with ReceiverName "x" and the int ReceiverUid
                    // 7. The later putExtras adds the JPush keys next to these.
                    jpushInt.putExtra("ReceiverName", ReceiverName);
                    jpushInt.putExtra("ReceiverUid", ReceiverUid);
                    jpushInt.setClass(context, PrivateLetterDetailsActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                }else {
                    jpushInt.setClass(context, MessagerieActivity.class);
                    jpushInt.putExtras(bundle);
                    jpushInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jpushInt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection flag.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. NOTIFICATION_ID and CONNECTION_CHANGE use typed getters
        // because they are stored as int and boolean, and every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty payload is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the payload becomes its own line under the EXTRA key.
                    // If the JSON cannot be parsed, the error is logged and this key adds nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }


            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Notification.Builder with a channel id exists only from API 26, which is why this method is
     * limited to Android O and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNotification(Context context, int id, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationTools.addNotificationType(context);
        Notification.Builder builder = null;
        // The builder is bound to the "chat" channel id.
        builder = new Notification.Builder(context, "chat");
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("重要通知")
                .setContentText("这个一条测试信息")
                .setNumber(3);
        // Posting with id 0 each time replaces any earlier notification this method showed.
        notificationManager.notify(0, builder.build());
    }


}
