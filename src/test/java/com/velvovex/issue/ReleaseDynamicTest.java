/*
 * Robolectric tests of posting a dynamic from the album, checked end to end through the stub
 * backend. Shared helpers are used by the other issue tests: picture and video write files into
 * the cache directory, pick plays the gallery's part by returning a PictureSelector result,
 * started drains Loop's launch queue to a given screen, popup reads the home issue popup, and
 * feedOf fetches a follower's feed. Each test clicks home → issue popup → album or text, picks
 * media, posts from the release screen, waits for the success toast, then reads the fan's feed
 * from the backend. A system property supplies the device location for the place test and is
 * cleared afterwards.
 */
package com.velvovex.issue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.issue.view.Actualize.DynamicLocationActivity;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvovex.tools.ToolsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

import static com.velvovex.concern.ConcernFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布动态：首页「+」→ 相册（图库替身）→ 发布页 → addCircleDynamic → 粉丝的关注页 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDynamicTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void grant() {
        // Runs before every test so the album, camera and location screens open without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    /** 相册里的一张图片（真实的 png 文件） */
    static String picture(String name) throws Exception {
        // Files land in the app cache directory; reusing a name overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 40×30 PNG is written so later code that decodes the image gets a bitmap.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** 图库替身交回所选媒体，像图库那样把结果送回启动它的界面 */
    static void pick(Activity screen, LocalMedia... media) {
        // Takes the gallery intent the screen started for result.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Loop's queue must yield this same intent next; reading it also drops it, so later
        // started calls begin after the gallery.
        assertEquals(gallery, Loop.nextStarted());
        // putIntentResult packs the chosen LocalMedia list the way the picker library returns it,
        // delivered as RESULT_OK to the screen that asked.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(media)));
    }

    /** 应用最近启动的、属于 type 的界面 */
    static Intent started(Class<?> type) {
        Intent i;
        // Every intent read here is consumed, including skipped ones; for a queue of [gallery,
        // release], asking for the release screen drops the gallery intent and returns the release
        // intent.
        while ((i = Loop.nextStarted()) != null) {
            // Intents with no component, such as implicit ones, are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        // Reached once the queue is empty without a match.
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** 首页「+」弹出的发布框的内容 */
    static View popup(HomeActivity home) throws Exception {
        // The popup sits in a private field of HomeActivity, reached by reflection; renaming the
        // field makes this throw NoSuchFieldException.
        java.lang.reflect.Field f = HomeActivity.class.getDeclaredField("issuePopWindow");
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(home);
        // Clicking a popup button only makes sense while the popup is up.
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    static List<ConcernDynTaskBean> feedOf(int uid) {
        // Reads page 1 of the uid's follow feed and blocks for the first emission, so the result
        // reflects the backend at call time.
        return ToolsUtil.initData().listAppFollowTask(uid, 1).toBlocking().first().getData();
    }

    @Test
    public void picturesFromTheAlbumArePostedAndReachAFollower() throws Exception {
        // Each test registers its own numbers, so the fan's feed starts empty and row 0 belongs to
        // this test.
        int fan = Accounts.register("13808080101", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080102", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // Links poster and fan through addFollwu before posting, so the fan's feed carries the
        // post; blocking here keeps the link in place before the clicks.
        ToolsUtil.initData().addFollwu(me, fan).toBlocking().first();

        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Album).performClick();
        // Duration 0 and an image mime type mark both entries as pictures.
        pick(home, new LocalMedia(picture("a.png"), 0, "image/png"), new LocalMedia(picture("b.png"), 0, "image/png"));

        // The picker's result moves home on to the release screen.
        ReleaseDynamicImageActivity release = Loop.launch(started(ReleaseDynamicImageActivity.class));
        ((EditText) release.findViewById(R.id.release_dynamic_content)).setText("两张新照片");
        release.findViewById(R.id.title_right).performClick();
        Loop.until(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After posting succeeds, the release screen finishes by itself.
        assertTrue(release.isFinishing());

        ConcernDynTaskBean row = feedOf(fan).get(0);
        assertEquals("两张新照片", row.getFtitletext());
        // Both picked files travel with the one post.
        assertEquals(2, row.getFiledynamicids().size());
        assertEquals("图片", row.getFiledynamicids().get(0).getFiledytype());
        // 作者自己的动态列表（个人主页）里也有它
        assertEquals("两张新照片", ToolsUtil.initData().listAppDynamic(me, 1).toBlocking().first().getData().get(0).getDtext());
    }

    /** 相册里的一段视频文件 */
    static String video(String name) throws Exception {
        // 2048 zero bytes, not a decodable video: the route taken depends on the duration given to
        // LocalMedia.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f.getAbsolutePath();
    }

    /** 15 秒以内的视频直接到发布页（Type 2），发出后在粉丝的关注页是视频 */
    @Test
    public void aShortVideoIsPostedAsAVideo() throws Exception {
        int fan = Accounts.register("13808080103", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080104", "pass1234");
        ToolsUtil.initData().addFollwu(BaseAppction.firshUserBean.getUid(), fan).toBlocking().first();

        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Album).performClick();
        // 10000 ms is under the 15 s limit, so no trimming happens and the release screen opens as
        // Type 2.
        pick(home, new LocalMedia(video("short.mp4"), 10000, "video/mp4"));
        Intent next = started(ReleaseDynamicImageActivity.class);
        assertEquals(2, next.getIntExtra("Type", 0));

        ReleaseDynamicImageActivity release = Loop.launch(next);
        // No text is typed; a video alone is enough to post.
        release.findViewById(R.id.title_right).performClick();
        Loop.until(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        ConcernDynTaskBean row = feedOf(fan).get(0);
        assertEquals(1, row.getFiledynamicids().size());
        assertEquals("视频", row.getFiledynamicids().get(0).getFiledytype());
    }

    /** 相册的规则：两段视频不收；空白动态不发 */
    @Test
    public void twoVideosOrABlankPostAreRefused() throws Exception {
        HomeActivity home = Accounts.home("13808080105", "pass1234");
        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Album).performClick();
        // Two videos of 5000 ms each break the one-video rule, so the app toasts and opens
        // nothing.
        pick(home, new LocalMedia(video("v1.mp4"), 5000, "video/mp4"), new LocalMedia(video("v2.mp4"), 5000, "video/mp4"));
        assertEquals("您只能选择一个视频哦", ShadowToast.getTextOfLatestToast());
        // null shows no screen was started.
        assertEquals(null, Loop.nextStarted());

        // The popup is still up after the refused pick, so the text entry is clicked on the same
        // popup.
        popup(home).findViewById(R.id.issue_text).performClick();
        ReleaseDynamicImageActivity release = Loop.launch(started(ReleaseDynamicImageActivity.class));
        // Empty text and no media count as a blank post.
        release.findViewById(R.id.title_right).performClick();
        assertEquals("您不能发表空白动态哦.", ShadowToast.getTextOfLatestToast());
        // Half a second passes so a delayed finish would have time to show up.
        Loop.advance(500);
        assertTrue(!release.isFinishing());
        // The author's own list stays empty because the refused post never reached the backend.
        assertEquals(0, ToolsUtil.initData().listAppDynamic(BaseAppction.firshUserBean.getUid(), 1).toBlocking().first().getData().size());
    }

    /** 定位：发布页 → 定位页（位置替身 + 本地地点搜索），选一处，发布的动态带这个地址 */
    @Test
    public void aPickedPlaceGoesWithTheDynamic() throws Exception {
        int fan = Accounts.register("13808080106", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080107", "pass1234");
        ToolsUtil.initData().addFollwu(BaseAppction.firshUserBean.getUid(), fan).toBlocking().first();
        // Position comes from this system property; the finally block clears it so later tests do
        // not inherit it.
        System.setProperty("amap.location", "31.2397,121.4900");
        try {
            home.findViewById(R.id.home_issue).performClick();
            popup(home).findViewById(R.id.issue_text).performClick();
            ActivityController<ReleaseDynamicImageActivity> screen =
                    Robolectric.buildActivity(ReleaseDynamicImageActivity.class, started(ReleaseDynamicImageActivity.class)).setup();
            ReleaseDynamicImageActivity release = screen.get();
            // With no place chosen, the label shows the default "don't show location" text.
            assertEquals("不显示位置", ((TextView) release.findViewById(R.id.release_dyn_address)).getText().toString());
            release.findViewById(R.id.release_dynamic_Location).performClick();
            DynamicLocationActivity where = Loop.launch(started(DynamicLocationActivity.class));
            final RecyclerView places = where.findViewById(R.id.dynamic_recycler_view);
            Loop.until(() -> places.getAdapter().getItemCount() == 3);   // 不显示位置 + 外滩 + 东方明珠（上海的两处）

            EditText keyword = where.findViewById(R.id.dynamic_location_deit);
            keyword.setText("明珠");
            // The search action filters the places by the typed keyword.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // After filtering, two entries remain: the default entry and one match.
            Loop.until(() -> places.getAdapter().getItemCount() == 2);
            // Position 1 is the match; choosing it closes the location screen.
            tap(places, 1);
            assertTrue(where.isFinishing());

            // The label is read only after a pause/resume cycle of the release screen, as happens
            // when the location screen closes on a device.
            screen.pause().resume();
            assertEquals("浦东新区·东方明珠广播电视塔", ((TextView) release.findViewById(R.id.release_dyn_address)).getText().toString());
            ((EditText) release.findViewById(R.id.release_dynamic_content)).setText("打卡");
            release.findViewById(R.id.title_right).performClick();
            Loop.until(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
            // The chosen place is stored with the dynamic and comes back in the fan's feed.
            assertEquals("浦东新区·东方明珠广播电视塔", feedOf(fan).get(0).getFaddressexame());
            // Destroys the activity held by the controller.
            screen.destroy();
        } finally {
            System.clearProperty("amap.location");
        }
    }
}
