/*
 * Runs a full logout under Robolectric against the stub backend. A logged-in user opens the Me
 * tab, goes to settings, confirms the logout dialog and is expected to land on the login screen.
 * The test then checks that the stored token is empty, the locally cached user is gone and the
 * settings screen is finishing. The test idles the looper between clicks so that fragment work has
 * finished before the next view is looked up.
 */
package com.velvovex.me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.me.view.Actualize.MySettingActivity;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 退出登录：我的 → 设置 → 退出登录 → 确定，回到登录页，本地凭证和缓存的用户都清掉。 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any test builds an activity that calls the server.
        Backend.start();
    }

    @Test
    public void logOutFromSettingsClearsTheLogin() throws Exception {
        HomeActivity home = Accounts.home("13400000001", "pass1234");
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        // The Me tab's fragment is found by its tag, so the tab click must be idled first or the
        // lookup returns null.
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("mycontext");
        me.getView().findViewById(R.id.my_user_setting).performClick();
        Intent intent = Loop.nextStarted();
        assertEquals(MySettingActivity.class.getName(), intent.getComponent().getClassName());

        MySettingActivity settings = Loop.launch(intent);
        settings.findViewById(R.id.ExitLogin).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_determine_yes).performClick();
        final Intent[] next = new Intent[1];
        // The logout request finishes asynchronously, so the next started intent is polled and
        // captured through a one-element array, since a lambda may only write into an effectively
        // final holder.
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", SharedpreferencesUtil.getUserToken(settings));
        // Once the cached user is cleared, the DAO lookup is expected to yield a uid of 0.
        assertEquals(0, new FirshUserDao(settings).findSearchList().getUid());
        assertTrue(settings.isFinishing());
    }
}
