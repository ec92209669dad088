/*
 * Runs the offline check-in flow under Robolectric against the stub backend. An organiser opens
 * the QR screen for a published task, and the test decodes the image carried in the launching
 * intent. That text is fed through the home screen's scan button, and the participant checks in on
 * the scan result screen. scan() fakes the camera: it starts CaptureActivity with the text in its
 * intent and hands that activity's result back to the home activity. Both tests lean on helpers
 * from the other task tests and act as whichever account Accounts.home signed in last.
 */
package com.velvovex.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.me.view.Actualize.Fragment.SendTaskFragment;
import com.velvovex.me.view.Actualize.MyTaskListActivity;
import com.velvovex.me.view.Actualize.ScanCodeAcrivity;
import com.velvovex.me.view.Actualize.ScanErrActivity;
import com.velvovex.me.view.Actualize.ScanResultActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.common.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static com.velvovex.task.TaskJoinTest.join;
import static com.velvovex.task.TaskJoinTest.loaded;
import static com.velvovex.task.TaskJoinTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 线下任务扫码签到：发布者的任务二维码，参与者扫码 → 签到；坏码 → 错误页 */
@RunWith(RobolectricTestRunner.class)
public class QrCheckInTest {
    @BeforeClass
    public static void startBackend() {
        // The stub backend is started once per class with no per-test reset, so each test uses its
        // own accounts and tasks to stay independent.
        Backend.start();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 个人中心的扫一扫：相机权限已给，CaptureActivity（替身）"扫到" text，结果回到个人中心，打开下一个界面 */
    static Intent scan(HomeActivity home, String text) throws Exception {
        // Permissions are granted before the click so the scan button is not held up at a
        // permission check and goes on to start CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // The scan button lives on the personal-centre tab, so that tab is opened and the looper
        // idled before the button is looked up.
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        home.findViewById(R.id.my_user_sao).performClick();
        // The scan must be started for a result, because the result is routed back below through
        // receiveResult with this same request intent.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // Copying the started intent keeps its component and extras, and SCAN_TEXT carries the
        // text the CaptureActivity double returns as if scanned.
        Intent camera = new Intent(started.intent).putExtra(Constant.SCAN_TEXT, text);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
        // Delivers the capture activity's result code and intent to the home activity as the
        // answer to the original request.
        shadowOf(home).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Whatever the home activity starts in reaction to the scan result is the screen the
        // caller asserts on.
        return shadowOf(home).getNextStartedActivity();
    }

    /** 二维码图片里的文字（zxing core 解码） */
    static String decode(byte[] jpeg) throws Exception {
        // The JPEG is turned into a Bitmap, then into a row-major pixel array with stride equal to
        // the width, then binarised and read as a QR code. If no code is found, the reader throws
        // and the test fails.
        Bitmap bm = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
    }

    @Test
    public void theOrganisersCodeChecksTheParticipantIn() throws Exception {
        HomeActivity ownerHome = Accounts.home("13910330001", "pass1234");
        int owner = BaseAppction.firshUserBean.getUid();
        // The owner is certified with ustate "1" before publishing, the same as
        // TaskDetailsTest.owner does.
        Operator.certify(owner, "1");
        int tid = Tasks.publish(owner, "1", "线下见面会", "北京朝阳", 3, "0.0", Tasks.later(), "0");

        // 发布者：我的任务 → 我发布的 → 二维码
        MyTaskListActivity mine = MyTasksTest.myTasks(ownerHome);
        SendTaskFragment sent = MyTasksTest.page(mine, SendTaskFragment.class);
        // Waits until the published list holds exactly the one task just published.
        Loop.until(() -> MyTasksTest.rows(sent).size() == 1);
        RecyclerView rv = sent.getView().findViewById(R.id.RecyclerView_item);
        // Forces a layout so the first row has a view holder. Without it,
        // findViewHolderForAdapterPosition can return null.
        TaskListTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Er_Create).performClick();
        Intent qr = Loop.nextStarted();
        ScanCodeAcrivity code = Loop.launch(qr);
        assertEquals("线下见面会", text(code, R.id.home_task_item_title));
        // The QR image holds the tid as decimal text, so for tid 7 the decoded string is "7".
        String scanned = decode(qr.getByteArrayExtra("photo_bmp"));
        assertEquals(String.valueOf(tid), scanned);
        // Saving the image toasts and then closes the QR screen.
        code.findViewById(R.id.save_bitmap).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isFinishing());

        // 参与者：报名后扫码 → 签到
        HomeActivity home = Accounts.home("13910330002", "pass1234");
        // The participant must have joined before scanning. Otherwise the result screen refuses,
        // as the second test shows.
        join(loaded(tid));
        toast("任务参与成功");
        Intent result = scan(home, scanned);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        ScanResultActivity r = Loop.launch(result);
        // The result screen fills in from a server reply, so the test polls for the title before
        // reading the other fields.
        Loop.until(() -> "线下见面会".equals(text(r, R.id.home_task_item_title)));
        assertEquals("立即签到", text(r, R.id.participate_submit));
        assertEquals("北京朝阳", text(r, R.id.task_datails_Address));
        r.findViewById(R.id.participate_submit).performClick();
        toast("签到成功");
        assertEquals("已签到", text(r, R.id.participate_submit));
        // Relaunching with the same intent shows "已签到" again, so the check-in state comes from the
        // backend and not only from the old screen.
        ScanResultActivity again = Loop.launch(result);
        Loop.until(() -> "已签到".equals(text(again, R.id.participate_submit)));
    }

    @Test
    public void aBadCodeOrATaskNotJoined() throws Exception {
        int owner = TaskListTest.publisher("13910330011", "1");
        int tid = Tasks.publish(owner, "1", "没报名的活动", "北京", 3, "0.0", Tasks.later(), "0");
        HomeActivity home = Accounts.home("13910330012", "pass1234");

        // Non-numeric text still opens ScanResultActivity, which then forwards to ScanErrActivity.
        Intent result = scan(home, "not-a-task");
        Loop.launch(result);
        assertEquals(ScanErrActivity.class.getName(), Loop.nextStarted().getComponent().getClassName());

        // Clears earlier toasts so the wait below cannot match a stale one.
        ShadowToast.reset();
        ScanResultActivity r = Loop.launch(scan(home, String.valueOf(tid)));
        toast("您还没有参与该活动");
        // When the user has not joined, the toast is shown and the task fields stay empty.
        assertEquals("", text(r, R.id.home_task_item_title));
    }
}
