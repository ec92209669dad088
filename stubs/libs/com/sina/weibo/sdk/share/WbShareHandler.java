// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.share.WbShareHandler): Weibo share.
// There is no Weibo client here: shareMessage sends nothing, and since no Weibo client ever
// answers, doResultIntent finds no share result and calls no callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i("WbShareHandler", "Weibo share is not available on this device");
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
