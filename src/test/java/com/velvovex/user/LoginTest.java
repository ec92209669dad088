/*
 * Drives LoginActivity under Robolectric against the stub backend, which is started once for the
 * class. fill builds the screen, types phone and password and clicks submit without waiting. The
 * tests then poll through Loop for a started Intent or a toast. A registered account must open
 * HomeActivity and save its uid and a token in shared preferences. An empty field must be refused
 * by the screen itself, and a wrong password must bring up the server's answer with no screen
 * opened.
 */
package com.velvovex.user;

import android.content.Intent;
import android.widget.EditText;

import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.Accounts;
import com.velvovex.R;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 登录页：手机号 + 密码 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startBackend() {
        // The backend is started once per class rather than per test, so each test registers its
        // own phone number.
        Backend.start();
    }

    static LoginActivity fill(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.user_login_password)).setText(password);
        login.findViewById(R.id.user_login_submit).performClick();
        return login;
    }

    @Test
    public void phoneLoginOpensHome() throws Exception {
        int uid = Accounts.register("13900000001", "pass1234").getUid();
        LoginActivity login = fill("13900000001", "pass1234");
        final Intent[] next = new Intent[1];
        // The lambda keeps the Intent it polls, so the first non-null one is still there for the
        // assertions below.
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(uid, SharedpreferencesUtil.getUUid(login));
        assertTrue(SharedpreferencesUtil.getUserToken(login).length() > 0);
        // 密码在请求体里，不进请求地址
        boolean sent = false;
        // Looks through the REQ_LOG lines for the logged doLogin request, whose text must not
        // contain the upassword field name. The later sent check makes sure at least one such line
        // existed, so the loop cannot pass with nothing to inspect.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("REQ_LOG")) {
            if (item.msg.startsWith("请求: ") && item.msg.contains("doLogin")) {
                sent = true;
                assertFalse(item.msg, item.msg.contains("upassword"));
            }
        }
        assertTrue(sent);
    }

    @Test
    public void emptyPhoneStaysWithTheMessage() {
        // No wait after the click: the refusal toast must already be there, which shows the check
        // runs on the screen before any request.
        LoginActivity login = fill("", "pass1234");
        assertEquals("您的手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Loop.nextStarted());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Accounts.register("13900000002", "pass1234");
        fill("13900000002", "wrong999");
        // Waits for the server's reply toast. Only its presence is checked, together with no
        // screen being opened.
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(Loop.nextStarted());
    }
}
