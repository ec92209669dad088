/*
 * Walks the registration screen reached from the login page. open clicks register and launches the
 * Intent that click starts. requestCode types a phone, asks for an SMS code and waits for the
 * server's toast. submit types code and password and clicks without waiting. The success path
 * reads the code the stub backend recorded for the phone and must end on HomeActivity with uid and
 * token saved. The other tests check the screen's own refusals, which appear at once, and the
 * server's refusals, which need a wait.
 */
package com.velvovex.user;

import android.content.Intent;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;
import com.velvovex.user.view.Actualize.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 注册页（从登录页进入）：手机号 + 短信验证码 + 密码，注册后直接登录进首页。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 从登录页点“注册”打开注册页 */
    static RegisterActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_register).performClick();
        // The register screen is built from the Intent the login click started, not directly, so
        // the login page's navigation is covered too.
        return Loop.launch(Loop.nextStarted());
    }

    static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 填手机号并取验证码，等服务器的回复提示 */
    static void requestCode(RegisterActivity screen, String phone) throws Exception {
        // Clearing toasts first makes the wait below end only on a toast raised by this click, not
        // one left from an earlier step.
        ShadowToast.reset();
        type(screen, R.id.user_register_phone, phone);
        screen.findViewById(R.id.user_register_getcode).performClick();
        Loop.until(() -> ShadowToast.getLatestToast() != null);
    }

    static void submit(RegisterActivity screen, String code, String password) {
        // Reset here so a caller that waits after submit sees only this submit's toast; submit
        // itself returns right after the click.
        ShadowToast.reset();
        type(screen, R.id.user_register_code, code);
        type(screen, R.id.user_register_password, password);
        screen.findViewById(R.id.user_register_submit).performClick();
    }

    @Test
    public void registerWithTheSmsCodeThenHome() throws Exception {
        RegisterActivity screen = open();
        requestCode(screen, "13700000001");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is the one the backend recorded for this phone in requestCode, so it matches
        // what the server issued.
        submit(screen, Backend.lastCode("13700000001"), "abc12345");
        final Intent[] next = new Intent[1];
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SharedpreferencesUtil.getUUid(screen) > 0);
        assertTrue(SharedpreferencesUtil.getUserToken(screen).length() > 0);
    }

    @Test
    public void theScreenRefusesMissingOrWeakInput() throws Exception {
        RegisterActivity screen = open();
        // No phone typed: the refusal is expected at once, without a wait, so the screen checks
        // before any request.
        screen.findViewById(R.id.user_register_getcode).performClick();
        assertEquals("请输入您要注册的手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.user_register_phone, "13700000002");
        // The phone is set but the code is empty, which gives the empty-field message.
        submit(screen, "", "abc12345");
        assertEquals("您的手机号、验证码或密码不能为空", ShadowToast.getTextOfLatestToast());
        // 12345678 passes the emptiness check but has no letter, so it fails the
        // letters-and-digits rule of 8–16 characters.
        submit(screen, "123456", "12345678");
        assertEquals("您的登录密码必须包含字母和数字，长度为8-16位", ShadowToast.getTextOfLatestToast());
        assertNull(Loop.nextStarted());
    }

    @Test
    public void theServersRefusalsAreShown() throws Exception {
        RegisterActivity screen = open();
        requestCode(screen, "13700000003");
        // Relies on 000000 not being the issued code, so the server's wrong-code toast is expected
        // after the wait.
        submit(screen, "000000", "abc12345");
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // This number is registered directly first, so the same screen's code request is refused
        // as already registered and no screen opens.
        Accounts.register("13700000004", "abc12345");
        requestCode(screen, "13700000004");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(Loop.nextStarted());
    }
}
