package com.velvovex.user;

import android.app.Dialog;

import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.user.view.Actualize.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** 第三方登录：微信（WXEntryActivity 收到微信送回的授权结果）、QQ、微博。 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void qqAndWeiboAnswerWithTheirError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] buttons = {R.id.user_login_qq, R.id.user_login_weibo};
        String[] messages = {"QQ不可用", "微博不可用"};
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            Loop.idle();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            Dialog loading = ShadowDialog.getLatestDialog();
            assertFalse("the loading dialog is closed", loading.isShowing());
        }
        assertNull(Loop.nextStarted());
    }
}
