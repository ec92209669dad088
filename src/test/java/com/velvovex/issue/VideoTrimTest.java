/*
 * Robolectric tests of trimming videos longer than 15 s. The test picks a file, registers fake
 * media data for its path with ShadowMediaExtractor and ShadowMediaPlayer, launches the trimmer,
 * and calls the trimmer's prepared listener directly with a player prepared on the same path. From
 * the home album, a 20 s clip is cut and the trimmer starts the release screen itself. From the
 * release screen, a 30 s clip returns through setResult, and the test passes that result back to
 * the release screen before posting.
 */
package com.velvovex.issue;

import android.Manifest;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.ConcernDynTaskBean;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import stubs.backend.Backend;

import static com.velvovex.issue.ReleaseDynamicTest.pick;
import static com.velvovex.issue.ReleaseDynamicTest.popup;
import static com.velvovex.issue.ReleaseDynamicTest.started;
import static com.velvovex.issue.ReleaseDynamicTest.video;
import static com.velvovex.concern.ConcernFeedTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 剪辑 15 秒以上的视频：相册选出 20 秒的视频 → 剪辑页 → 截出 15 秒 → 发布页 */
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
        // The file only needs to exist; its length and tracks come from the shadows registered
        // below.
        String path = video("long.mp4");
        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Album).performClick();
        // 20000 ms is over 15 s, so picking sends home to the trimmer instead of release.
        pick(home, new LocalMedia(path, 20000, "video/mp4"));
        Intent trim = started(VideoTrimmerActivity.class);
        // The "class" extra names the screen that opened the trimmer, here home.
        assertEquals(HomeActivity.class.getName(), trim.getStringExtra("class"));

        // 设备的媒体层（解码器、分离器）由 Robolectric 的替身按这段视频作答：20 秒，一条视频轨
        byte[] samples = new byte[3000];
        // The cast wraps past 127, so the bytes run 0, 1, …, 127, -128, … and repeat every 256.
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) i;
        // The extractor shadow is keyed by the Uri data source and the player shadow by the path
        // string; the trimmer reads both, so both registrations use the same file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                MediaFormat.createVideoFormat("video/avc", 320, 240), samples);
        // MediaInfo(20000, 0) gives a 20 s duration with no extra prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));

        VideoTrimmerActivity trimmer = Loop.launch(trim);
        VideoView view = trimmer.findViewById(R.id.trim_video_view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The VideoView's prepared listener is called by hand with a player prepared on the same
        // path, so the trimmer learns the 20 s duration.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        // From the 20 s source, the default selection is 15.0 s.
        assertEquals("已选取 15.0 秒", ((TextView) trimmer.findViewById(R.id.trim_time_text)).getText().toString());

        trimmer.findViewById(R.id.trim_finish).performClick();
        // A one-element array lets the lambda keep the intent it pulls from the queue.
        final Intent[] next = new Intent[1];
        // Cutting runs asynchronously, so the loop waits until some screen is started.
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(ReleaseDynamicImageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("Type", 0));
        ArrayList<String> files = next[0].getStringArrayListExtra("filePsths");
        assertEquals(1, files.size());
        // The cut file must hold at least as many bytes as the 3000 sample bytes fed to the
        // extractor.
        assertTrue(new File(files.get(0)).length() >= samples.length);
        assertTrue(trimmer.isFinishing());
    }

    /** 发布页自己打开相册选了长视频：剪辑页把结果交回发布页（setResult），发出的是剪好的视频 */
    @Test
    public void aTrimFromTheReleaseScreenComesBackToIt() throws Exception {
        // Only storage write is granted; this path never opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int fan = Accounts.register("13808080202", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080203", "pass1234");
        Api.ok(Api.service().addFollwu(BaseAppction.firshUserBean.getUid(), fan));
        String path = video("long2.mp4");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[2000]);
        // A 30 s source over 2000 zero sample bytes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));

        // The release screen is opened directly, with no extras, as an empty post.
        ReleaseDynamicImageActivity release = Loop.launch(new Intent(home, ReleaseDynamicImageActivity.class));
        RecyclerView tiles = release.findViewById(R.id.release_dynamic_RecyclerView);
        // Layout comes first so the holder at position 0 exists.
        layout(tiles);
        // Tile 0 carries the add button that opens the album from this screen.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_Image).performClick();
        pick(release, new LocalMedia(path, 30000, "video/mp4"));
        // The trimmer is started for result by the release screen, and its "class" extra names
        // that screen.
        Intent trim = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseDynamicImageActivity.class.getName(), trim.getStringExtra("class"));

        VideoTrimmerActivity trimmer = Loop.launch(trim);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf((VideoView) trimmer.findViewById(R.id.trim_video_view)).getOnPreparedListener().onPrepared(player);
        trimmer.findViewById(R.id.trim_finish).performClick();
        // The trimmer calls setResult and finishes instead of starting release.
        Loop.until(trimmer::isFinishing);
        // Relays the trimmer's result code and data to the release screen as the system would.
        shadowOf(release).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());

        release.findViewById(R.id.title_right).performClick();
        Loop.until(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        ConcernDynTaskBean row = ReleaseDynamicTest.feedOf(fan).get(0);
        assertEquals("视频", row.getFiledynamicids().get(0).getFiledytype());
        // The posted file is the cut one, recognized by the trim_ in its name.
        assertTrue(row.getFiledynamicids().get(0).getFiled().contains("trim_"));
    }
}
