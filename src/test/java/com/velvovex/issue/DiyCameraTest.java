/*
 * Robolectric tests of the in-app camera against the stub backend. openCamera grants permissions,
 * walks home → issue popup → photograph, and launches the camera screen. A photo goes to the
 * release screen for result, is posted, and the camera finishes when RESULT_OK comes back.
 * Recordings are timed with Loop.advance: an 8 s clip goes to the release screen as Type 2, and a
 * 20 s clip goes to the trimmer.
 */
package com.velvovex.issue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.issue.view.Actualize.DIYCameraActivity;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.tools.clipView.VideoTrimmerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.backend.Backend;

import static com.velvovex.issue.ReleaseDynamicTest.popup;
import static com.velvovex.issue.ReleaseDynamicTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 自定义相机：首页「+」→ 拍照 → 发布页；录像按时长去发布页或剪辑页 */
@RunWith(RobolectricTestRunner.class)
public class DiyCameraTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any test logs in through the backend.
        Backend.start();
    }

    static DIYCameraActivity openCamera(HomeActivity home) throws Exception {
        // Camera and audio are granted up front; without them the camera screen would not be the
        // next thing started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Photograph).performClick();
        // started drains the launch queue up to the camera intent, and Loop.launch then creates
        // that activity.
        return Loop.launch(started(DIYCameraActivity.class));
    }

    @Test
    public void aPhotoIsHandedToTheReleaseScreenAndPosted() throws Exception {
        HomeActivity home = Accounts.home("13808080301", "pass1234");
        DIYCameraActivity camera = openCamera(home);
        camera.findViewById(R.id.diy_camera_take).performClick();
        // The photo is started for result, so the test reads it from the shadow's for-result queue
        // rather than from Loop.
        Intent release = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseDynamicImageActivity.class.getName(), release.getComponent().getClassName());
        // Type 0 marks a photo; the recordings in the other test arrive as Type 2.
        assertEquals(0, release.getIntExtra("Type", -1));
        String photo = release.getStringArrayListExtra("filePsths").get(0);
        // Decoding the saved file shows it is a real image; its width must come out as 480 pixels.
        assertEquals(480, BitmapFactory.decodeFile(photo).getWidth());

        ReleaseDynamicImageActivity screen = Loop.launch(release);
        ((EditText) screen.findViewById(R.id.release_dynamic_content)).setText("随手一拍");
        screen.findViewById(R.id.title_right).performClick();
        // Posting finishes asynchronously, so the loop runs until the success toast appears.
        Loop.until(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hands the release screen's RESULT_OK back to the camera as the system would; the camera
        // must finish on receiving it.
        shadowOf(camera).receiveResult(release, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aRecordingGoesToReleaseOrToTheTrimmerByItsLength() throws Exception {
        HomeActivity home = Accounts.home("13808080302", "pass1234");
        DIYCameraActivity camera = openCamera(home);
        camera.findViewById(R.id.diy_camera_record).performClick();
        // 8000 ms of recording sits under the length at which clips go to the trimmer, so this
        // clip goes straight to release.
        Loop.advance(8000);
        camera.findViewById(R.id.diy_camera_record).performClick();
        // started consumes the queue up to this intent, so the trimmer search below sees only
        // launches after it.
        Intent shortClip = started(ReleaseDynamicImageActivity.class);
        assertEquals(2, shortClip.getIntExtra("Type", -1));
        assertTrue(new File(shortClip.getStringArrayListExtra("filePsths").get(0)).exists());

        camera.findViewById(R.id.diy_camera_record).performClick();
        // 20000 ms is long enough that stopping now opens the trimmer instead of release.
        Loop.advance(20000);
        camera.findViewById(R.id.diy_camera_record).performClick();
        Intent longClip = started(VideoTrimmerActivity.class);
        // The trimmer receives the camera's class name in its "class" extra.
        assertEquals(DIYCameraActivity.class.getName(), longClip.getStringExtra("class"));
    }
}
