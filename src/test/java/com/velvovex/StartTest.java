/*
 * Robolectric tests of where the launcher entry takes a user. A first run goes splash, guide,
 * login and sets the start flag. A stored token plus the start flag leads to HomeActivity with
 * four working tabs. launcherIntent resolves the entry activity from the manifest the way a home
 * screen would. splash launches a start intent, waits for the ad request, runs the splash timers
 * and returns the next intent; other tests reuse both helpers.
 */
package com.velvovex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 启动：从桌面图标的 intent 启动，看应用自己把人带到哪里。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 桌面启动器发出的 intent，由清单解析出入口界面 */
    static Intent launcherIntent() {
        // Limiting the query to the package keeps resolution to this app's launcher entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.velvovex");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Resolved into an explicit component so Loop.launch can instantiate it.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** 启动页：等广告图请求回来，再让一秒、两秒的定时走完，返回它送去的下一个界面 */
    static Intent splash(Intent start) throws Exception {
        Activity splash = Loop.launch(start);
        // 700 ms of real time for the ad request, then 3.5 s on the clock to cover the one- and
        // two-second timers.
        long until = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < until) {
            Loop.idle();
            Thread.sleep(10);
        }
        Loop.advance(3500);
        Intent next = Loop.nextStarted();
        // A splash that starts nothing fails here with this message.
        assertNotNull("the splash routes on", next);
        return next;
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        Intent next = splash(launcherIntent());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Loop.launch(next);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals("com.velvovex.user.view.Actualize.LoginActivity", Loop.nextStarted().getComponent().getClassName());
        // Pressing the guide's button stores the start flag as "1".
        assertEquals("1", SharedpreferencesUtil.getStart(guide));
    }

    @Test
    public void aStoredLoginOpensHomeWithItsFourTabs() throws Exception {
        // A placeholder token with the start flag set is enough for the splash to route to home.
        SharedpreferencesUtil.setStart(RuntimeEnvironment.getApplication(), "1");
        SharedpreferencesUtil.setUserToken(RuntimeEnvironment.getApplication(), "token");
        Intent next = splash(launcherIntent());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Loop.launch(next);
        int[] tabs = {R.id.home_home, R.id.home_attention, R.id.home_task, R.id.home_my};
        String[] tags = {"home", "concern", "task", "mycontext"};
        // Tabs are clicked from last to first, so each click switches away from the previous tab
        // and the run ends on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            Loop.idle();
            // Fragments are looked up by tag; each must exist and have a visible view after its
            // tab is clicked.
            assertNotNull(tags[i], home.getSupportFragmentManager().findFragmentByTag(tags[i]));
            assertEquals(View.VISIBLE, home.getSupportFragmentManager().findFragmentByTag(tags[i]).getView().getVisibility());
        }
    }
}
