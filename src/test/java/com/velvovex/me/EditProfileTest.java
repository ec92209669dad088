/*
 * Robolectric tests of editing the profile from settings, checked against the stub backend after
 * the home screen is reopened. Each field has its own child screen started for result; the test
 * launches it, checks its validation toasts, waits for it to finish, and hands the result back
 * with returnTo. Sex is picked from a popup, and the avatar comes either from a camera intent that
 * writes to EXTRA_OUTPUT or from an album pick, each followed by an upload.
 */
package com.velvovex.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.me.view.Actualize.MySettingActivity;
import com.velvovex.me.view.Actualize.MyUserDataActivity;
import com.velvovex.me.view.Actualize.UpdateUserAddressActivity;
import com.velvovex.me.view.Actualize.UpdateUserIntroduceActivity;
import com.velvovex.me.view.Actualize.UpdateUserNameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 编辑资料：昵称、简介、地址、性别、头像 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 设置 → 编辑资料 */
    static MyUserDataActivity profile(HomeActivity home) throws Exception {
        // Goes settings → edit profile and launches the profile screen from the launch queue.
        MySettingActivity set = SettingsTest.settings(home);
        set.findViewById(R.id.my_setting_update_context).performClick();
        return Loop.launch(Ui.started(MyUserDataActivity.class));
    }

    /** 子页面结束时把它的结果交回编辑资料页，如系统所做 */
    static void returnTo(MyUserDataActivity data, ShadowActivity.IntentForResult asked, Activity child) {
        ShadowActivity c = shadowOf(child);
        // Passes the child's result code and data to the profile screen under the intent it used
        // to ask.
        shadowOf(data).receiveResult(asked.intent, c.getResultCode(), c.getResultIntent());
    }

    static String shown(Activity a, int id) {
        // Reads a text by id from anywhere in the activity's window, not only its content view.
        return Ui.text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void editNameIntroAddressAndSex() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000301");
        MyUserDataActivity data = profile(home);

        data.findViewById(R.id.userNameLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(data).getNextStartedActivityForResult();
        UpdateUserNameActivity name = Loop.launch(asked.intent);
        EditText nameEdit = name.findViewById(R.id.update_userEd);
        nameEdit.setText("");
        // An empty nickname is refused before anything is sent.
        name.findViewById(R.id.login_submit).performClick();
        assertEquals("您的昵称不能为空哦", ShadowToast.getTextOfLatestToast());
        // Eight characters break the six-character limit; the three characters below pass.
        nameEdit.setText("一二三四五六七八");
        name.findViewById(R.id.login_submit).performClick();
        assertEquals("您的昵称不能超过6位哦", ShadowToast.getTextOfLatestToast());
        nameEdit.setText("小星星");
        name.findViewById(R.id.login_submit).performClick();
        // The name screen finishes once the backend accepts the new nickname.
        Loop.until(name::isFinishing);
        returnTo(data, asked, name);
        // The new name shows on the profile only after the child's result is handed back.
        assertEquals("小星星", shown(data, R.id.userName));

        data.findViewById(R.id.userintroduceLayout).performClick();
        asked = shadowOf(data).getNextStartedActivityForResult();
        UpdateUserIntroduceActivity intro = Loop.launch(asked.intent);
        EditText introEdit = intro.findViewById(R.id.update_userEd);
        // Three runs of ten characters plus one make 31, one over the 30 allowed.
        introEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        intro.findViewById(R.id.title_right).performClick();
        assertEquals("您的简介不能大于30字哦", ShadowToast.getTextOfLatestToast());
        introEdit.setText("爱唱歌的练习生");
        intro.findViewById(R.id.title_right).performClick();
        Loop.until(intro::isFinishing);
        returnTo(data, asked, intro);
        assertEquals("爱唱歌的练习生", shown(data, R.id.userintroduceName));

        data.findViewById(R.id.useraddressLayout).performClick();
        asked = shadowOf(data).getNextStartedActivityForResult();
        UpdateUserAddressActivity address = Loop.launch(asked.intent);
        RecyclerView provinces = address.findViewById(R.id.user_addressRecyclerView);
        Ui.tap(provinces, 2);  // 广东省
        Ui.tap(provinces, 0);  // 改选北京市：省列表仍列出四个省，市列表是北京的
        assertEquals(4, provinces.getAdapter().getItemCount());
        // Choosing a city in the second list ends the address screen.
        Ui.tap((RecyclerView) address.findViewById(R.id.user_cityRecyclerView), 0);     // 北京市
        Loop.until(address::isFinishing);
        returnTo(data, asked, address);
        // Picking the city 北京市 saves the address as 北京.
        assertEquals("北京", shown(data, R.id.userAddress));

        data.findViewById(R.id.userSexLayout).performClick();
        // Sex is chosen from a popup on the profile screen itself, with no child screen.
        Ui.popup().getContentView().findViewById(R.id.select_girl).performClick();
        // The profile updates once the popup has closed.
        Loop.until(() -> !Ui.popup().isShowing());
        assertEquals("女", shown(data, R.id.userSex));

        // 再进应用：服务器上的资料
        MeCentreTest.reopenHome();
        // All four fields come back from the backend, not just the local screens.
        assertEquals("小星星", BaseAppction.firshUserBean.getUname());
        assertEquals("爱唱歌的练习生", BaseAppction.firshUserBean.getUtext());
        assertEquals("北京", BaseAppction.firshUserBean.getUaddress());
        assertEquals("女", BaseAppction.firshUserBean.getUsex());
    }

    @Test
    public void avatarFromTheCameraOrTheAlbumIsUploaded() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000302");
        // Called before the camera flow builds its output Uri.
        Ui.freshFileProvider();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyUserDataActivity data = profile(home);

        // 相机：把照片写到应用给的 EXTRA_OUTPUT，回 RESULT_OK，不带数据
        data.findViewById(R.id.update_haed_image).performClick();
        Ui.popup().getContentView().findViewById(R.id.take_Photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
        // The camera is opened by action, with no component, so the test plays the camera app's
        // part.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // content://com.velvovex.fileprovider/velvovex/<名> 对应 file_paths 里的外部存储 VelvoVex/<名>
        assertEquals("velvovex", out.getPathSegments().get(0));
        // Writes the photo where the content Uri points, inside the VelvoVex folder on external
        // storage.
        File shot = new File(Environment.getExternalStorageDirectory(), "VelvoVex/" + out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // RESULT_OK with null data, as a camera that has written to EXTRA_OUTPUT returns.
        shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Loop.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        MeCentreTest.reopenHome();
        String fromCamera = BaseAppction.firshUserBean.getUimg();
        // After reopening, the avatar holds the address of the uploaded file on the backend.
        assertTrue(fromCamera, fromCamera.startsWith("http://backend.example/CircleAppItemFans/files/"));

        // 相册：回一张图片的 Uri
        // 同一编辑资料页，再从相册选一张
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.jpg");
        picked.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        data.findViewById(R.id.update_haed_image).performClick();
        Ui.popup().getContentView().findViewById(R.id.take_Album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Clears the toast from the camera upload, so the wait below only ends on the album
        // upload's own toast.
        ShadowToast.reset();
        // The album answers with a file Uri to the picked image in its data.
        shadowOf(data).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Loop.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        MeCentreTest.reopenHome();
        // The new avatar's address ends with the picked file's name.
        assertTrue(BaseAppction.firshUserBean.getUimg().endsWith("/pick.jpg"));
        // The album upload replaced the avatar from the camera.
        assertFalse(fromCamera.equals(BaseAppction.firshUserBean.getUimg()));
    }
}
