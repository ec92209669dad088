/*
 * Tests of the push receiver registered in the manifest, driven by sending the broadcasts the push
 * library delivers. One broadcast carries a new registration id, the other an opened notification.
 * The registration id ends up in the static BaseAppction.JPushRegisterID. An opened notification's
 * JSON extra selects the next screen by its activeType code.
 */
package com.velvovex;

import android.app.Application;
import android.content.Intent;

import com.velvovex.base.BaseAppction;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.MessagerieCommentListActivity;
import com.velvovex.home.view.Actualize.MessagerieSystemActivity;
import com.velvovex.home.view.Actualize.MessagerieTaskListActivity;
import com.velvovex.home.view.Actualize.MessagerieYuyinListActivity;
import com.velvovex.home.view.Actualize.PrivateLetterDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 推送：清单里登记的 JPushReceiver 收到注册号和被点开的通知。 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void theRegistrationIdIsKept() {
        // Cleared first so the assertion cannot pass on a value left behind by another test.
        BaseAppction.JPushRegisterID = "";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b2c3d"));
        Loop.idle();
        assertEquals("1a0018970a8b2c3d", BaseAppction.JPushRegisterID);
    }

    @Test
    public void aTappedNotificationOpensItsMessageScreen() {
        // Each activeType code paired with the screen it must open.
        Object[][] routes = {{"1001", MessagerieSystemActivity.class}, {"1002", MessagerieTaskListActivity.class},
                {"1003", MessagerieCommentListActivity.class}, {"1004", MessagerieYuyinListActivity.class},
                {"1005", PrivateLetterDetailsActivity.class}, {"2001", MessagerieActivity.class}};
        Application app = RuntimeEnvironment.getApplication();
        for (Object[] route : routes) {
            // The extra is a JSON string; activeName and senderId are only checked on the
            // private-letter route, 1005.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                    "{\"activeType\":\"" + route[0] + "\",\"activeName\":\"小美\",\"senderId\":\"12\"}"));
            Loop.idle();
            // nextStarted consumes the start, so each round of the loop sees only its own route.
            Intent next = Loop.nextStarted();
            // The code is used as the failure message, naming the route that went wrong.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            if ("1005".equals(route[0])) {
                // senderId is sent as the string "12" and must arrive as the int extra
                // ReceiverUid.
                assertEquals(12, next.getIntExtra("ReceiverUid", 0));
                assertEquals("小美", next.getStringExtra("ReceiverName"));
            }
        }
    }

    @Test
    public void aTappedNotificationWithoutExtraDataOpensNothing() {
        // Only a notification id and no JSON extra: the receiver must start nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Loop.idle();
        assertNull(Loop.nextStarted());
    }
}
