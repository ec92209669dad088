/*
 * Robolectric tests of releasing a task from the issue popup, reusing the album and queue helpers
 * from ReleaseDynamicTest. An idol account fills the form, picks a poster, picks an end date by
 * setting the year, month and day wheels of the date dialog, then submits; validation toasts
 * appear first, and a valid form opens a confirmation popup read by reflection. Confirming posts
 * through the backend, and the task must show up in a follower's feed. The second test checks
 * refusals: a fan account cannot open the form, and a missing image or a past end date is stopped
 * on the form itself.
 */
package com.velvovex.issue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.issue.view.Actualize.ReleaseTaskActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.backend.Backend;

import static com.velvovex.issue.ReleaseDynamicTest.feedOf;
import static com.velvovex.issue.ReleaseDynamicTest.pick;
import static com.velvovex.issue.ReleaseDynamicTest.picture;
import static com.velvovex.issue.ReleaseDynamicTest.popup;
import static com.velvovex.issue.ReleaseDynamicTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布任务：首页「+」→ 任务 → 填表、选图、选结束日期 → 确认框 → addAppIdolTask */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTaskTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Sets text directly on the EditText; no keyboard events are sent.
     */
    static void type(ReleaseTaskActivity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    /**
     * Walks the tree depth-first, adding each parent before its children, so NumberPickers are
     * found in layout order.
     */
    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** 在日期滚轮（年、月、日）上把今天挪 days 天（年的滚轮只从今年起），点「确定」 */
    static void chooseDate(ReleaseTaskActivity s, int days) {
        // Opens the date dialog, which becomes the latest dialog Robolectric tracks.
        s.findViewById(R.id.task_end_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        }
        // The target date is computed from the same clock as the app: with days 30 on December 20,
        // it rolls to January 19 of the next year, so the wheels get next year, 1 and 19.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The first three pickers in tree order are taken as year, month and day.
        wheels.get(0).setValue(day.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so one is added to match a wheel that shows 1 to 12.
        wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        for (View v : views) {
            // Every TextView reading 确定 is clicked, which includes the dialog's confirm button.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    static View confirmPopup(ReleaseTaskActivity s) throws Exception {
        // The confirmation popup is a private field of the task screen, read by reflection;
        // isShowing is checked before its content is used.
        java.lang.reflect.Field f = ReleaseTaskActivity.class.getDeclaredField("taskissuePopwindow");
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(s);
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void anIdolReleasesATaskThatReachesFollowers() throws Exception {
        grant();
        int fan = Accounts.register("13808080401", "pass1234").getUid();
        // Only an idol account may open the task form; the refusal test shows a fan gets a toast
        // instead.
        HomeActivity home = Accounts.idolHome("13808080402");
        int idol = BaseAppction.firshUserBean.getUid();
        // Api.ok runs the follow call and requires it to succeed before the task is posted.
        Api.ok(Api.service().addFollwu(idol, fan));

        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Task).performClick();
        ReleaseTaskActivity s = Loop.launch(started(ReleaseTaskActivity.class));
        type(s, R.id.task_title, "生日应援");
        type(s, R.id.task_content, "一起准备生日应援");
        type(s, R.id.task_address, "北京");
        type(s, R.id.task_person_count, "20");
        type(s, R.id.task_min_person_count, "5");
        // A lone "." is not a number, so the first submit is refused on the form.
        type(s, R.id.task_singe_price, ".");
        s.findViewById(R.id.release_task_image).performClick();
        // The poster image comes back to the task screen through the same picker result as in the
        // album tests.
        pick(s, new LocalMedia(picture("poster.png"), 0, "image/png"));
        chooseDate(s, 30);
        String end = ((TextView) s.findViewById(R.id.task_end_time)).getText().toString();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 30);
        // The end-date field shows yyyy-MM-dd, here exactly 30 days from today.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(later.getTime()), end);

        s.findViewById(R.id.task_submit).performClick();
        assertEquals("请输入正确的数字哦", ShadowToast.getTextOfLatestToast());
        type(s, R.id.task_singe_price, "15");
        s.findViewById(R.id.task_submit).performClick();
        View confirm = confirmPopup(s);
        // The confirmation shows the minimum count typed above, 5.
        assertEquals("最少参与人数:5人", ((TextView) confirm.findViewById(R.id.task_issue_number)).getText().toString());
        // A price of "15" appears as 15.0, so it is shown after parsing as a decimal number.
        assertEquals("15.0/(单人应付)", ((TextView) confirm.findViewById(R.id.task_issue_price)).getText().toString());
        // 取消、清空价格再提交：按 0 元，不沿用刚才的 15
        confirm.findViewById(R.id.task_issue_cancel).performClick();
        type(s, R.id.task_singe_price, "");
        s.findViewById(R.id.task_submit).performClick();
        // An empty price shows as plain 0 and is not carried over from the previous 15.
        assertEquals("0/(单人应付)", ((TextView) confirmPopup(s).findViewById(R.id.task_issue_price)).getText().toString());
        confirm.findViewById(R.id.task_issue_issue).performClick();
        // Posting is asynchronous; the loop waits for the success toast and the screen then
        // finishes.
        Loop.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.isFinishing());

        ConcernDynTaskBean row = feedOf(fan).get(0);
        assertEquals("任务", row.getType());
        assertEquals("生日应援", row.getFtitletext());
        assertEquals("北京", row.getFaddressexame());
        // A non-empty image field shows that the poster upload reached the task row.
        assertTrue(row.getTimage().length() > 0);
    }

    /** 粉丝身份不能发任务；表单缺图、结束日期早于今天都在本页拦下 */
    @Test
    public void refusalsOfTheTaskForm() throws Exception {
        grant();
        HomeActivity fanHome = Accounts.home("13808080403", "pass1234");
        fanHome.findViewById(R.id.home_issue).performClick();
        popup(fanHome).findViewById(R.id.issue_Task).performClick();
        // The fan account is refused at the popup, before any form opens.
        assertEquals("您的身份，不可以发布任务哦", ShadowToast.getTextOfLatestToast());
        // assertNull proves the refusal started no screen.
        assertNull(Loop.nextStarted());

        HomeActivity home = Accounts.idolHome("13808080404");
        home.findViewById(R.id.home_issue).performClick();
        popup(home).findViewById(R.id.issue_Task).performClick();
        ReleaseTaskActivity s = Loop.launch(started(ReleaseTaskActivity.class));
        type(s, R.id.task_title, "见面会");
        type(s, R.id.task_content, "线下见面会");
        s.findViewById(R.id.task_submit).performClick();
        // Title and content alone are not enough: submit is stopped for the missing detail image.
        assertEquals("要填写您的任务详情图哦.", ShadowToast.getTextOfLatestToast());

        // On January 1, one day back falls in the previous year, which the year wheel cannot show,
        // so the rest of the test is skipped that day.
        org.junit.Assume.assumeTrue("年的滚轮从今年起", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 1);
        chooseDate(s, -1);
        assertEquals("您选择的时间不能小于今天哦", ShadowToast.getTextOfLatestToast());
        // The refused date is not written into the field, which stays empty.
        assertEquals("", ((TextView) s.findViewById(R.id.task_end_time)).getText().toString());
    }
}
