package com.velvovex.issue;

import android.Manifest;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.tools.clipView.VideoTrimmerActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import stubs.backend.Backend;

import static com.velvovex.issue.ReleaseDynamicTest.pick;
import static com.velvovex.issue.ReleaseDynamicTest.popup;
import static com.velvovex.issue.ReleaseDynamicTest.started;
import static com.velvovex.issue.ReleaseDynamicTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 剪辑 15 秒以上的视频：相册选出 20 秒的视频 → 剪辑页 → 截出 15 秒 → 发布页 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aLongVideoIsTrimmedThenReleased() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Accounts.home("13808080201", "pass1234");
        String path = video("long.mp4");
        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Album).performClick();
        pick(home, new LocalMedia(path, 20000, "video/mp4"));
        Intent trim = started(VideoTrimmerActivity.class);
        assertEquals(HomeActivity.class.getName(), trim.getStringExtra("class"));

        // 设备的媒体层（解码器、分离器）由 Robolectric 的替身按这段视频作答：20 秒，一条视频轨
        byte[] samples = new byte[3000];
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) i;
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                MediaFormat.createVideoFormat("video/avc", 320, 240), samples);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));

        VideoTrimmerActivity trimmer = Loop.launch(trim);
        VideoView view = trimmer.findViewById(R.id.trim_video_view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertEquals("已选取 15.0 秒", ((TextView) trimmer.findViewById(R.id.trim_time_text)).getText().toString());

        trimmer.findViewById(R.id.trim_finish).performClick();
        final Intent[] next = new Intent[1];
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(ReleaseDynamicImageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("Type", 0));
        ArrayList<String> files = next[0].getStringArrayListExtra("filePsths");
        assertEquals(1, files.size());
        assertTrue(new File(files.get(0)).length() >= samples.length);
        assertTrue(trimmer.isFinishing());
    }
}
