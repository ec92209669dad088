/*
 * Covers each notice list reachable from the messages screen. A test seeds a notice through
 * Api.service() or Operator, waits for the badge on the matching type row, opens the list, checks
 * the rendered rows, then clears it. The helpers chain in that order: openMessages waits for a
 * badge, openRow taps a type row and waits for a row count, emptyNextPage runs a load-more that
 * returns nothing, clear goes through the confirm dialog, and empty checks the list after
 * clearing. Toasts are the main signal and are read through ShadowToast, so an earlier identical
 * toast can satisfy a wait unless it is reset first.
 */
package com.velvovex.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.MessagerieApplyListActivity;
import com.velvovex.home.view.Actualize.MessagerieCommentListActivity;
import com.velvovex.home.view.Actualize.MessagerieSystemActivity;
import com.velvovex.home.view.Actualize.MessagerieTaskListActivity;
import com.velvovex.home.view.Actualize.MessagerieYuyinListActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 通知：系统、任务、评论、验证（同意/拒绝报名）、语音（推送打开）；列出、点进、清空 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @BeforeClass
    public static void startBackend() {
        // Started once per class and not reset between tests, so each test uses its own accounts.
        Backend.start();
    }

    /** 首页信封 → 消息中心，等未读数到齐 */
    static MessagerieActivity openMessages(HomeActivity home, int row, String count) throws Exception {
        // Reuses MessagesTest.openMessages, then waits until the badge on row equals count;
        // callers pass the expected text, e.g. "2" for two pending applications.
        MessagerieActivity messages = MessagesTest.openMessages(home);
        RecyclerView types = messages.findViewById(R.id.home_msg_RecyclerView);
        Loop.until(() -> count.equals(MessagesTest.badge(types, row)));
        return messages;
    }

    /** 点消息中心的第 row 类，打开它的通知列表，等 rows 条到齐 */
    static <T extends Activity> T openRow(MessagerieActivity messages, int row, Class<T> screen, int rows) throws Exception {
        // Views.tap on the type list records the start of a list screen, which is launched by hand
        // after the class-name check.
        Views.tap(messages.findViewById(R.id.home_msg_RecyclerView), row);
        Intent open = Loop.nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T list = Loop.launch(open);
        // Every notice list here shares the RecyclerView id messagerie_tasklist_RecyclerView,
        // which is what lets one helper serve all of them.
        RecyclerView rv = list.findViewById(R.id.messagerie_tasklist_RecyclerView);
        // With rows 0 the condition may already hold before any reply arrives; empty therefore
        // waits for the no-more-data toast as the real load signal.
        Loop.until(() -> rv.getAdapter().getItemCount() == rows);
        Views.layout(rv);
        return list;
    }

    static View item(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.messagerie_tasklist_RecyclerView);
        // Lays out before the lookup, since holders for unbound positions are null.
        Views.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // Assumes the id belongs to a TextView; the cast fails otherwise.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 点“清空”，在确认框里点确定，等页面关掉 */
    static void clear(Activity list) throws Exception {
        // title_right is the clear button. The confirm dialog is taken as the latest shown dialog,
        // so no other dialog may open between the click and this lookup.
        list.findViewById(R.id.title_right).performClick();
        VelvoVexDetermineDialog confirm = (VelvoVexDetermineDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_determine_yes).performClick();
        // Clearing finishes the list screen, and the toast is only checked after that.
        Loop.until(list::isFinishing);
        assertEquals("已清空通知", ShadowToast.getTextOfLatestToast());
    }

    /** 上拉加载下一页（空的）：已显示的条目仍可清空 */
    static <T extends Activity> T emptyNextPage(T list) throws Exception {
        ShadowToast.reset();   // the home feed may have said the same before
        ((SmartRefreshLayout) list.findViewById(R.id.SmartRefreshLayout)).autoLoadMore();
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        return list;
    }

    /** 列表为空时的样子：提示没有更多，“清空”也不弹确认框 */
    static void empty(Activity list) throws Exception {
        // Waits for the empty list's own no-more-data toast before tapping clear.
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.title_right).performClick();
        // Checked right after the click without waiting, because the empty case is answered
        // locally with a toast instead of the confirm dialog.
        assertEquals("没有可清空的通知哦", ShadowToast.getTextOfLatestToast());
    }

    static int picks(int uid) {
        // Reads the pick balance from the data of the loadMeMoney response.
        return ((WalletBean) Api.ok(Api.service().loadMeMoney(uid)).getData()).getPick();
    }

    @Test
    public void systemNoticesAreListedReadAndCleared() throws Exception {
        HomeActivity home = Accounts.home("13800180001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // My certification request produces exactly one system notice.
        Api.ok(Api.service().addIdolTrain(me, "我", "", "13800180001", "", "", 1));

        MessagerieActivity messages = openMessages(home, 0, "1");
        MessagerieSystemActivity system = openRow(messages, 0, MessagerieSystemActivity.class, 1);
        assertEquals("认证申请", text(item(system, 0), R.id.system_msg_type));
        assertEquals("您的申请已提交，请等待审核", text(item(system, 0), R.id.system_msg_context));
        // 返回消息中心：读过的不再计数
        system.findViewById(R.id.exit).performClick();
        // Robolectric does not deliver results on its own, so the test hands the messages screen a
        // RESULT_OK as if the system list had returned; the system badge then empties because the
        // notice was read.
        shadowOf(messages).receiveResult(new Intent(messages, MessagerieSystemActivity.class), Activity.RESULT_OK, null);
        RecyclerView types = messages.findViewById(R.id.home_msg_RecyclerView);
        Loop.until(() -> "".equals(MessagesTest.badge(types, 0)));

        // Reading does not delete, so the list reopens with one row, loads an empty next page,
        // then is cleared.
        clear(emptyNextPage(openRow(messages, 0, MessagerieSystemActivity.class, 1)));
        // After clearing, the list opens with zero rows and shows the empty behaviour.
        empty(openRow(messages, 0, MessagerieSystemActivity.class, 0));
    }

    @Test
    public void taskNoticesOpenTheTaskAndAreCleared() throws Exception {
        HomeActivity home = Accounts.home("13800190001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Operator.certify(me, "1");
        int tid = Api.task(me, "签名会", "0", 3);
        int fan = Accounts.register("13800190002", "pass1234").getUid();
        Api.ok(Api.service().add_idolk_accep(fan, tid));

        MessagerieActivity messages = openMessages(home, 1, "1");
        MessagerieTaskListActivity tasks = openRow(messages, 1, MessagerieTaskListActivity.class, 1);
        // The notice text embeds the fan's uid and the task title.
        assertEquals("用户" + fan + "参与了您的任务《签名会》", text(item(tasks, 0), R.id.task_title));
        item(tasks, 0).findViewById(R.id.task_see_Details).performClick();
        Intent task = Loop.nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        // The details button starts TaskDetailsActivity with the task id in the tid extra.
        assertEquals(tid, task.getIntExtra("tid", 0));
        // 读过后返回：消息中心刷新未读数
        tasks.findViewById(R.id.exit).performClick();
        // Unlike the system test, this passes the result code the task list actually set, so the
        // badge refresh depends on the list reporting it.
        shadowOf(messages).receiveResult(new Intent(messages, MessagerieTaskListActivity.class), shadowOf(tasks).getResultCode(), null);
        RecyclerView types = messages.findViewById(R.id.home_msg_RecyclerView);
        Loop.until(() -> "".equals(MessagesTest.badge(types, 1)));

        clear(emptyNextPage(openRow(messages, 1, MessagerieTaskListActivity.class, 1)));
        empty(openRow(messages, 1, MessagerieTaskListActivity.class, 0));
    }

    @Test
    public void commentNoticesOpenTheDynamicAndAreCleared() throws Exception {
        HomeActivity home = Accounts.home("13800200001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        int did = Api.dynamic(me, "新歌练习");
        int fan = Accounts.register("13800200002", "pass1234").getUid();
        // The fan comments on my dynamic, giving one comment notice.
        Api.ok(Api.service().addAppDynamicdw(did, fan, "唱得真好", fan, ""));

        MessagerieActivity messages = openMessages(home, 2, "1");
        MessagerieCommentListActivity comments = openRow(messages, 2, MessagerieCommentListActivity.class, 1);
        assertEquals("用户" + fan + "评论了你", text(item(comments, 0), R.id.messagerie_comment_user));
        assertEquals("唱得真好", text(item(comments, 0), R.id.messagerie_comment_comment));
        // Tapping the item opens the commented dynamic, identified by the did extra.
        item(comments, 0).findViewById(R.id.item_Layout).performClick();
        Intent dyn = Loop.nextStarted();
        assertEquals(DynamicDetailsActivity.class.getName(), dyn.getComponent().getClassName());
        assertEquals(did, dyn.getIntExtra("did", 0));

        // The list already on screen is reused here rather than reopened.
        clear(emptyNextPage(comments));
        empty(openRow(messages, 2, MessagerieCommentListActivity.class, 0));
    }

    @Test
    public void paidApplicationsAreAgreedOrDeclinedAndThePicksGoToTheOwnerOrBack() throws Exception {
        HomeActivity home = Accounts.home("13800210001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Operator.certify(me, "1");
        int tid = Api.task(me, "见面会", "0.05", 3);   // 5 个 pick
        int declined = Accounts.register("13800210002", "pass1234").getUid();
        int agreed = Accounts.register("13800210003", "pass1234").getUid();
        // Each fan signs in for 5 picks and pays those 5 to apply, ending at 5 - 5 = 0, which is
        // asserted for agreed.
        for (int fan : new int[]{declined, agreed}) {
            Api.ok(Api.service().addSign(fan));
            Api.ok(Api.service().MePay_pick(fan, tid, "5", me));
        }
        assertEquals(0, picks(agreed));

        // Row 3 is the application list, showing two pending applications.
        MessagerieActivity messages = openMessages(home, 3, "2");
        Views.tap(messages.findViewById(R.id.home_msg_RecyclerView), 3);
        Intent open = Loop.nextStarted();
        assertEquals(MessagerieApplyListActivity.class.getName(), open.getComponent().getClassName());
        MessagerieApplyListActivity apply = Loop.launch(open);
        Loop.until(() -> ((RecyclerView) apply.findViewById(R.id.messagerie_tasklist_RecyclerView)).getAdapter().getItemCount() == 2);
        // agreed applied second and sits at position 0, so newer applications come first;
        // startsWith leaves the rest of the text unchecked.
        assertTrue(text(item(apply, 0), R.id.apply_Context).startsWith("用户" + agreed + "报名了您的任务《见面会》"));

        item(apply, 0).findViewById(R.id.TongYi_textView).performClick();
        Loop.until(() -> "您已同意他的申请".equals(ShadowToast.getTextOfLatestToast()));
        // The row updates in place: the pending buttons are hidden and the state text shows the
        // result.
        assertEquals(View.GONE, item(apply, 0).findViewById(R.id.notStateLayout).getVisibility());   // 这一行当场显示结果
        assertEquals("已同意", text(item(apply, 0), R.id.StateText));
        item(apply, 1).findViewById(R.id.JuJue_textView).performClick();
        Loop.until(() -> "您已拒绝他的申请".equals(ShadowToast.getTextOfLatestToast()));
        // Agreeing pays the 5 picks to me and declining refunds them: me 0 + 5 = 5, agreed stays
        // 0, declined 0 + 5 = 5.
        assertEquals(5, picks(me));
        assertEquals(0, picks(agreed));
        assertEquals(5, picks(declined));
        // 已处理的再点一次：服务器拒绝，页面提示原因
        item(apply, 0).findViewById(R.id.TongYi_textView).performClick();
        Loop.until(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));

        // 再打开：两条都显示处理结果
        Views.tap(messages.findViewById(R.id.home_msg_RecyclerView), 3);
        MessagerieApplyListActivity again = Loop.launch(Loop.nextStarted());
        Loop.until(() -> ((RecyclerView) again.findViewById(R.id.messagerie_tasklist_RecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("已同意", text(item(again, 0), R.id.StateText));
        assertEquals("已拒绝", text(item(again, 1), R.id.StateText));
        assertEquals(View.GONE, item(again, 0).findViewById(R.id.notStateLayout).getVisibility());
    }

    @Test
    public void aVoicePushOpensTheVoiceNoticesWhichHoldNothingToClearHere() throws Exception {
        Accounts.home("13800220001", "pass1234");
        // Builds the notification-opened broadcast for the app package, with a JSON extra whose
        // fields pick the target list; as the assertion shows, these values lead to the voice
        // notice list.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.velvovex")
                .setPackage("com.velvovex")
                .putExtra("cn.jpush.android.EXTRA", "{\"activeType\":\"1004\",\"activeName\":\"星星\",\"senderId\":\"1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Lets the receiver run before the started intent is read.
        Loop.idle();
        Intent open = Loop.nextStarted();
        assertEquals(MessagerieYuyinListActivity.class.getName(), open.getComponent().getClassName());
        // The voice list holds nothing, so it goes straight to the empty checks.
        empty(Loop.launch(open));
    }
}
