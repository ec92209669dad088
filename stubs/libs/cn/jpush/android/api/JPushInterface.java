// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): push registration.
// There is no push service here: init and resumePush do nothing, and getRegistrationID returns
// a fixed local id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String LOCAL_REGISTRATION_ID = "local-registration-id";

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return LOCAL_REGISTRATION_ID;
    }
}
