/*
 * Robolectric tests of StartActivity, the splash screen. It fetches an ad image URL from the
 * server, shows the image after one second, and routes on later. A link carrying type plus tid or
 * did goes through HomeActivity, which opens the matching detail screen once the user has loaded.
 * The tests rely on StartTest.launcherIntent and StartTest.splash for launching and running the
 * timers, and on Accounts.signedIn for a stored login. Pressing back on the splash and a task link
 * without its number are checked as edge cases.
 */
package com.velvovex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 启动页：服务器的广告图；带 type/tid/did 的启动链接经首页打开详情。 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theServersAdImageShowsAfterTheFirstSecond() throws Exception {
        final StartActivity splash = Loop.launch(StartTest.launcherIntent());
        // 主线程的时钟停着（仍在第一秒内），等 getSurfaceplot 的回复送来广告图地址
        final java.lang.reflect.Field url = StartActivity.class.getDeclaredField("strLoadImageUrl");
        url.setAccessible(true);
        Loop.until(() -> !"".equals(url.get(splash)));
        final ImageView ad = (ImageView) splash.findViewById(R.id.start_LoadIv);
        // Before the clock moves, the ad stays hidden even though its URL is already known.
        assertEquals(View.GONE, ad.getVisibility());
        // Advancing the paused clock by one second runs the delayed message that shows the ad.
        Loop.advance(1000);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Glide 从后端取回 getSurfaceplot 给的图片地址（空地址不会有图）
        Loop.until(() -> ad.getDrawable() != null);
        // Only one second has passed on the clock, so the splash has not routed on yet.
        assertNull("it stays on the ad until 2 s later", Loop.nextStarted());
    }

    @Test
    public void aLinkOpensTheTaskOrDynamicAfterTheUserLoads() throws Exception {
        int uid = Accounts.signedIn("13600000001", "pass1234").getUid();
        // Each row holds the link query, the expected detail screen and the extra carrying the id:
        // 7 for tid, 9 for did.
        String[][] links = {{"type=taskDetails&tid=7", TaskDetailsActivity.class.getName(), "tid"},
                {"type=dynDetails&did=9", DynamicDetailsActivity.class.getName(), "did"}};
        for (String[] link : links) {
            // 浏览器打开链接：VIEW + BROWSABLE，由包管理器解析出接收它的界面
            Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("velvovex://open?" + link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0);
            assertNotNull("a link resolves to the app", info);
            // Makes the intent explicit so Loop.launch can build the resolved activity.
            start.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // The splash must route the link to HomeActivity rather than straight to the details.
            Intent home = StartTest.splash(start);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            Loop.launch(home);
            final Intent[] next = new Intent[1];
            // The one-element array carries the intent out of the lambda, since nextStarted
            // consumes it.
            Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
            assertEquals(link[1], next[0].getComponent().getClassName());
            assertEquals(link[2].equals("tid") ? 7 : 9, next[0].getIntExtra(link[2], 0));
            // The detail screen also receives the signed-in user's uid.
            assertEquals(uid, next[0].getIntExtra("uid", 0));
        }
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, StartTest.launcherIntent()).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The splash is destroyed before its timers run; advancing 3.5 s covers the one- and
        // two-second delays, so any start still pending would show up.
        splash.pause().stop().destroy();
        Loop.advance(3500);
        assertNull("nothing opens after the user left", Loop.nextStarted());
    }

    @Test
    public void aTaskLinkWithoutItsNumberStillStarts() throws Exception {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("velvovex://open?type=taskDetails"))
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        // A taskDetails link without tid still leaves the splash; with no stored login, it goes to
        // the guide.
        assertEquals(GuideActivity.class.getName(), StartTest.splash(start).getComponent().getClassName());
    }
}
