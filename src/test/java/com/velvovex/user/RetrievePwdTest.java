/*
 * Follows the forgotten-password flow across three screens. The retrieve screen, opened by forget
 * on the login page, checks the phone with an SMS code and starts UserUpdatePwdActivity. That
 * screen sets the new password and starts LoginActivity, where the old password must fail and the
 * new one must open HomeActivity. clickAndWait is the shared step: it clears toasts, clicks, waits
 * for a started Intent or a toast, whichever comes first, and returns the Intent or null. The
 * other tests cover each screen's own refusals, shown at once, and the server's refusals, which
 * need the wait.
 */
package com.velvovex.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.user.view.Actualize.LoginActivity;
import com.velvovex.user.view.Actualize.RetrievePwdActivity;
import com.velvovex.user.view.Actualize.UserUpdatePwdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 找回登录密码：登录页“忘记密码” → 短信验证 → 设新密码 → 用新密码登录。 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static RetrievePwdActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_forget).performClick();
        return Loop.launch(Loop.nextStarted());
    }

    /** 点一下，等服务器的结果：提示或下一个界面 */
    static Intent clickAndWait(Activity screen, int id) throws Exception {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        final Intent[] next = new Intent[1];
        // Polling both conditions lets one helper serve success, a new screen, and failure, a
        // toast. A null return then means only a toast came.
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void resetThePasswordAndLogInWithIt() throws Exception {
        Accounts.register("13500000001", "old12345");
        RetrievePwdActivity retrieve = open();
        type(retrieve, R.id.user_login_name, "13500000001");
        clickAndWait(retrieve, R.id.forhet_authcode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Types the code the backend recorded for this phone when the previous click asked for
        // one.
        type(retrieve, R.id.user_forget_pwd, Backend.lastCode("13500000001"));
        Intent next = clickAndWait(retrieve, R.id.login_submit);
        assertEquals(UserUpdatePwdActivity.class.getName(), next.getComponent().getClassName());

        // The reset screen is launched from the Intent the retrieve screen started, so it gets
        // that Intent's extras. The third test supplies uphone by hand.
        UserUpdatePwdActivity reset = Loop.launch(next);
        type(reset, R.id.user_reset_pwd, "new12345");
        type(reset, R.id.user_reset_pwd_affirm, "new12345");
        next = clickAndWait(reset, R.id.user_reset_pwd_submit);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Loop.launch(next);
        type(login, R.id.user_login_phone, "13500000001");
        type(login, R.id.user_login_password, "old12345");
        // Login with the old password after the reset: no screen opens and the server answers
        // 密码错误.
        assertNull(clickAndWait(login, R.id.user_login_submit));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_login_password, "new12345");
        next = clickAndWait(login, R.id.user_login_submit);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCodeStepRefusesEmptyInputAndTheServersNo() throws Exception {
        RetrievePwdActivity retrieve = open();
        retrieve.findViewById(R.id.forhet_authcode).performClick();
        assertEquals("请输入您要找回密码的手机号码", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.user_login_name, "13500000002");
        // A phone without a code is refused by the screen, with no wait, before the server is
        // asked.
        retrieve.findViewById(R.id.login_submit).performClick();
        assertEquals("您的手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());

        // This phone is not registered yet, so the server refuses to send a code. Registering it
        // lets the next code request go through.
        clickAndWait(retrieve, R.id.forhet_authcode);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        Accounts.register("13500000002", "old12345");
        clickAndWait(retrieve, R.id.forhet_authcode);
        type(retrieve, R.id.user_forget_pwd, "000000");
        // Relies on 000000 not being the issued code: no screen starts and the wrong-code toast is
        // shown.
        assertNull(clickAndWait(retrieve, R.id.login_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewPasswordMustMatchAndBeStrong() throws Exception {
        // Built directly with only the uphone extra, so this test checks the reset screen's own
        // rules without the SMS step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserUpdatePwdActivity.class)
                .putExtra("uphone", "13500000003");
        UserUpdatePwdActivity reset = Loop.launch(intent);
        reset.findViewById(R.id.user_reset_pwd_submit).performClick();
        assertEquals("请输入您的重置的新密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.user_reset_pwd, "new12345");
        type(reset, R.id.user_reset_pwd_affirm, "new12346");
        reset.findViewById(R.id.user_reset_pwd_submit).performClick();
        assertEquals("您的两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Only the confirmation changes, to digits only, and the strength message is expected
        // rather than the mismatch one. Its wording names a minimum of 6, unlike the register
        // screen's 8–16.
        type(reset, R.id.user_reset_pwd_affirm, "12345678");
        reset.findViewById(R.id.user_reset_pwd_submit).performClick();
        assertEquals("您的登录密码必须包含字母和数字，长度不能小于6位", ShadowToast.getTextOfLatestToast());
        assertNull(Loop.nextStarted());
    }
}
