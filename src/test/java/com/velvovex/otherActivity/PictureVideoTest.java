/*
 * Opens the image viewer and full-screen player from a dynamic's detail page. dynamicWith first
 * posts a dynamic with files straight through the API service; the test then opens
 * DynamicDetailsActivity with that did. It checks which screen the tap starts and what extras it
 * carries, then launches that screen to check its state.
 */
package com.velvovex.otherActivity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubs.backend.Backend;

import static com.velvovex.concern.ConcernFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 看图与全屏播放：从动态详情打开图片查看页（多页）和视频播放页 */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoTest {
    /**
     * The stub backend is started once for the class.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 别的用户发出的带文件的动态（filetype 按发布页：图片 "1"，视频 "0"），返回 did */
    public static int dynamicWith(int uid, String text, String filetype, String... names) {
        // Adds one multipart "files" part per name, each with the same three-byte body, and posts
        // them with the given text and filetype. The API's data field is returned as the new
        // dynamic's id.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String n : names) {
            parts.add(MultipartBody.Part.createFormData("files", n,
                    RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3})));
        }
        Object did = Api.ok(Api.service().addCircleDynamics(uid, RequestBody.create(MediaType.parse("text/plain"), ""),
                parts, filetype, text, "", "")).getData();
        // Cast to Number rather than Integer, so whatever numeric type the reply holds converts to
        // an int.
        return ((Number) did).intValue();
    }

    @Test
    public void picturesOpenAtTheTappedOneAndCloseOnATap() throws Exception {
        HomeActivity home = Accounts.home("13808080701", "pass1234");
        int did = dynamicWith(BaseAppction.firshUserBean.getUid(), "三张图", "1", "a.png", "b.png", "c.png");
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        final RecyclerView grid = d.findViewById(R.id.concern_user_RecyclerView);
        // Waits until the adapter exists and holds all three images, because the grid fills only
        // after the details arrive.
        Loop.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Tapping position 2 should open the viewer at the third image.
        tap(grid, 2);
        Intent open = Loop.nextStarted();
        assertEquals(PictureViewActivity.class.getName(), open.getComponent().getClassName());

        PictureViewActivity viewer = Loop.launch(open);
        ViewPager pager = viewer.findViewById(R.id.pic_viewpager);
        // The pager has all three images and starts at index 2. Index 2 of the "pic" extra ends in
        // c.png, so the order in which files were posted is kept.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(open.getStringArrayListExtra("pic").get(2).endsWith("/c.png"));
        Loop.idle();
        // A tap on the image closes the viewer.
        pager.findViewById(R.id.picture_view_image).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVideoDynamicPlaysFullScreen() throws Exception {
        HomeActivity home = Accounts.home("13808080702", "pass1234");
        int did = dynamicWith(BaseAppction.firshUserBean.getUid(), "练习室", "0", "clip.mp4");
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        // The play icon becoming visible is the sign that the video dynamic has loaded.
        Loop.until(() -> d.findViewById(R.id.play).getVisibility() == android.view.View.VISIBLE);
        d.findViewById(R.id.dynamic_datails_Relative).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        // The dynamic's text is passed as the video's name.
        assertEquals("练习室", open.getStringExtra("video_name"));

        VideoViewActivity player = Loop.launch(open);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.defult_video));
        assertTrue(video.getVideoURIString().endsWith("/clip.mp4"));
        // The shadow reports the URI it was given and that playback was started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
