// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.share.WbShareHandler): Weibo share.
// There is no Weibo client here: shareMessage sends nothing. The Weibo client answers a share by
// returning to the sharing activity with its result code in the extra "_weibo_resp_errcode"
// (0 ok, 1 cancel, 2 fail); doResultIntent reads that code, as the SDK does, and calls the
// matching callback; an intent without it is not a share result.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    /** The result code the Weibo client puts in its answer */
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i("WbShareHandler", "Weibo share is not available on this device");
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra(RESP_ERRCODE, -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            case 2:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
