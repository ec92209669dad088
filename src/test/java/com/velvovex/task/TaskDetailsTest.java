/*
 * Checks the task detail screen from the owner's and another user's side. The owner sees the
 * delete button and deletes a task, after which reopening it reports that it no longer exists.
 * Another user sees the remaining-places line and toggles the follow button, and each reopen shows
 * the saved state. Sharing is checked without the share apps: WeChat gives no reply and QQ falls
 * into the failure branch. open, replied, text and owner are reused by the join, sign-up and QR
 * tests; open reads the signed-in user, so callers sign in first.
 */
package com.velvovex.task;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务详情：关注/取消关注、发布者删除自己的任务 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 已登录的用户（BaseAppction.firshUserBean）打开任务详情，intent 如列表所建 */
    static TaskDetailsActivity open(int tid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class);
        intent.putExtra("tid", tid);
        // uid comes from BaseAppction.firshUserBean, so the screen acts as whoever Accounts.home
        // signed in most recently.
        intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
        final TaskDetailsActivity d = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        return d;
    }

    /** 加载框在回复到达后关闭 */
    static void replied() throws Exception {
        // Watches the most recently shown dialog, so it is meaningful only right after an action
        // that opens the loading dialog.
        Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(TaskDetailsActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** 发布者：首页登录、经运营认证，再发布 */
    static int owner(String phone) throws Exception {
        Accounts.home(phone, "pass1234");
        int uid = BaseAppction.firshUserBean.getUid();
        // Certifying with ustate "1" lets this account publish tasks through Tasks.publish.
        Operator.certify(uid, "1");
        return uid;
    }

    @Test
    public void followUnfollowAndTheOwnerDeletes() throws Exception {
        int owner = owner("13910300001");
        int kept = Tasks.publish(owner, "1", "周末应援", "北京", 3, "0.0", Tasks.later(), "0");
        int gone = Tasks.publish(owner, "1", "取消的应援", "北京", 3, "0.0", Tasks.later(), "0");

        TaskDetailsActivity mine = open(gone);
        Loop.until(() -> text(mine, R.id.task_datails_title_text).equals("取消的应援"));
        // The delete button is visible for the owner; for another user it is GONE, as checked
        // below on the kept task.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.task_datails_del).getVisibility());
        mine.findViewById(R.id.task_datails_del).performClick();
        // Deleting asks for confirmation, and only the yes button in the dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_yes).performClick();
        Loop.until(() -> "任务删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine.isFinishing());

        Accounts.home("13910300002", "pass1234");
        TaskDetailsActivity d = open(kept);
        Loop.until(() -> text(d, R.id.task_datails_title_text).equals("周末应援"));
        assertEquals(View.GONE, d.findViewById(R.id.task_datails_del).getVisibility());
        // Reads 3 remaining out of 3, since nobody has joined yet.
        assertEquals("剩余3人/总人数3", text(d, R.id.task_detais_Surplus));
        assertEquals("立即参与", text(d, R.id.participate_submit));
        d.findViewById(R.id.task_details_coll).performClick();
        // Waits for the follow request to finish before reopening. Otherwise the new screen could
        // load the state from before the click.
        replied();
        TaskDetailsActivity again = open(kept);
        Loop.until(() -> ((RadioButton) again.findViewById(R.id.task_details_coll)).isChecked());
        again.findViewById(R.id.task_details_coll).performClick();
        Loop.until(() -> !((RadioButton) again.findViewById(R.id.task_details_coll)).isChecked());
        TaskDetailsActivity third = open(kept);
        // Waits for the title first so the unchecked assertion is made after the reply, not on the
        // initial empty state.
        Loop.until(() -> text(third, R.id.task_datails_title_text).equals("周末应援"));
        assertTrue(!((RadioButton) third.findViewById(R.id.task_details_coll)).isChecked());

        ShadowToast.reset();
        // Opening the deleted task is the case that shows the "任务不存在" toast.
        open(gone);
        Loop.until(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingWithoutTheShareAppsEndsInTheFailureBranch() throws Exception {
        int owner = owner("13910300011");
        int tid = Tasks.publish(owner, "1", "分享的任务", "北京", 3, "0.0", Tasks.later(), "0");
        Accounts.home("13910300012", "pass1234");
        TaskDetailsActivity d = open(tid);
        Loop.until(() -> text(d, R.id.task_datails_title_text).equals("分享的任务"));
        d.findViewById(R.id.task_datails_sare).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.weixin_stare).performClick();   // 没有微信客户端：没有回音
        // The popup stays open after the WeChat click, which shows that branch produced no result.
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.qq_stare).performClick();       // QQ 不可用：失败分支
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The QQ failure branch both toasts and dismisses the popup.
        assertTrue(!pop.isShowing());
    }
}
