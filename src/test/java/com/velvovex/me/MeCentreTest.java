/*
 * Tests the Me tab of the home screen and the screens it opens: entry links and their intent
 * extras, the daily-task list with once-per-day sign-in, share tracking from the invite screen,
 * and entering an inviter's code. Shared helpers log in through Accounts, click the Me tab and
 * idle the looper, then find task rows in DailyTaskItemAdapter by their title. Server results
 * arrive asynchronously, so most checks poll with Loop.until. Each test logs in with its own phone
 * number, and nothing in this class resets the backend between tests.
 */
package com.velvovex.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.me.DailyTaskItemAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.me.view.Actualize.DailyTaskSActivity;
import com.velvovex.me.view.Actualize.InvitationFriendsActivity;
import com.velvovex.me.view.Actualize.InvitationMeActivity;
import com.velvovex.me.view.Actualize.MyOrderListActivity;
import com.velvovex.me.view.Actualize.MySettingActivity;
import com.velvovex.me.view.Actualize.MyUserAccountsecurityActivity;
import com.velvovex.me.view.Actualize.MyWalletActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 个人中心、每日任务与签到、邀请好友、填写邀请人 */
@RunWith(RobolectricTestRunner.class)
public class MeCentreTest {
    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, before any activity is built.
        Backend.start();
    }

    /** 首页底栏“我”打开个人中心 */
    static HomeActivity meTab(String phone) throws Exception {
        HomeActivity home = Accounts.home(phone, "pass1234");
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        Ui.drainStarted();
        return home;
    }

    /** 已登录的用户再次进入首页（先是本地库里的用户，如应用启动时；HomeActivity 再从服务器读回），点“我” */
    static HomeActivity reopenHome() throws Exception {
        // This simulates an app start: the user saved in the local database is put into the global
        // BaseAppction.firshUserBean before HomeActivity is built.
        final FirshUserBean local = new FirshUserDao(RuntimeEnvironment.getApplication()).findSearchList();
        BaseAppction.firshUserBean = local;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Compares by reference. The wait ends only when HomeActivity has replaced the local
        // object with a newly loaded one, so the assertions after a reopen see the server's copy
        // of the user.
        Loop.until(() -> BaseAppction.firshUserBean != local);
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        Ui.drainStarted();
        return home;
    }

    /** 从个人中心的“每日任务”打开任务页，等任务列表回来 */
    static DailyTaskSActivity dailyTasks(HomeActivity home) throws Exception {
        home.findViewById(R.id.my_user_DayTask).performClick();
        final DailyTaskSActivity tasks = Loop.launch(Ui.started(DailyTaskSActivity.class));
        // Waits for a non-empty adapter, meaning the task list response has been bound to the
        // RecyclerView.
        Loop.until(() -> adapter(tasks).getItemCount() > 0);
        return tasks;
    }

    static DailyTaskItemAdapter adapter(DailyTaskSActivity tasks) {
        return (DailyTaskItemAdapter) ((RecyclerView) tasks.findViewById(R.id.daly_TaskRecy)).getAdapter();
    }

    /**
     * A linear search over the adapter's beans by title. A missing title throws AssertionError
     * with the title instead of returning an index, so the test fails with a readable reason.
     */
    static int row(DailyTaskSActivity tasks, String title) {
        List<DailyTaskBean> l = adapter(tasks).getDailyTaskBeans();
        for (int i = 0; i < l.size(); i++) {
            if (title.equals(l.get(i).getJobsTitle())) return i;
        }
        throw new AssertionError("no task " + title);
    }

    /**
     * Scrolls to the row and lays out the list before reading it, because findViewByPosition only
     * returns views that are currently laid out. A row below the visible area would otherwise give
     * null.
     */
    static String count(DailyTaskSActivity tasks, String title) {
        RecyclerView rv = tasks.findViewById(R.id.daly_TaskRecy);
        int i = row(tasks, title);
        rv.scrollToPosition(i);
        Ui.layout(rv);
        return Ui.text(rv.getLayoutManager().findViewByPosition(i), R.id.daily_taskCountTv);
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() throws Exception {
        HomeActivity home = meTab("13711000001");
        int uid = BaseAppction.firshUserBean.getUid();
        // A new account is expected to show the fixed prefix followed by its own uid as its name.
        assertEquals("用户" + uid, Ui.text(home.getWindow().getDecorView(), R.id.my_user_username));

        home.findViewById(R.id.my_user_wallet).performClick();
        Ui.started(MyWalletActivity.class);
        home.findViewById(R.id.my_user_setting).performClick();
        Ui.started(MySettingActivity.class);
        home.findViewById(R.id.my_GoRenzhen).performClick();
        Ui.started(MyUserAccountsecurityActivity.class);
        home.findViewById(R.id.my_order_notshipments).performClick();
        // The not-shipped entry must put pageIndex 2 in the intent; the default of 0 would mean
        // the extra is missing.
        assertEquals(2, Ui.started(MyOrderListActivity.class).getIntExtra("pageIndex", 0));
        home.findViewById(R.id.my_user_homepage).performClick();
        Intent own = Ui.started(PersonalHomepageActivity.class);
        // The own-homepage intent carries the viewer's uid as puid, and Self must be true.
        assertEquals(uid, own.getIntExtra("puid", 0));
        assertTrue(own.getBooleanExtra("Self", false));
    }

    @Test
    public void signInOncePerDayAddsPicks() throws Exception {
        HomeActivity home = meTab("13711000002");
        DailyTaskSActivity tasks = dailyTasks(home);
        // The list is expected to hold eight tasks, with sign-in starting at 0 of 1.
        assertEquals(8, adapter(tasks).getItemCount());
        assertEquals("0/1", count(tasks, "每日签到"));

        Ui.tap((RecyclerView) tasks.findViewById(R.id.daly_TaskRecy), row(tasks, "每日签到"));
        // The sign-in reward appears in a popup after the server answers, so the test waits until
        // that popup is showing before reading it.
        Loop.until(() -> Ui.popup() != null && Ui.popup().isShowing());
        assertEquals("累计签到第1天", Ui.text(Ui.popup().getContentView(), R.id.sign_daysCount));
        assertEquals("已签到成功，获得5Pick", Ui.text(Ui.popup().getContentView(), R.id.sing_state));
        assertEquals("1/1", count(tasks, "每日签到"));

        // 同一天再签：服务器拒绝，提示原样显示
        Ui.popup().dismiss();
        Ui.tap((RecyclerView) tasks.findViewById(R.id.daly_TaskRecy), row(tasks, "每日签到"));
        // The refusal comes back as a toast after a request, so it is polled; the count must stay
        // at 1 of 1.
        Loop.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1/1", count(tasks, "每日签到"));

        // 重新打开任务页，读回服务器记下的次数
        tasks.finish();
        assertEquals("1/1", count(dailyTasks(home), "每日签到"));
    }

    @Test
    public void inviteFriendsShowsTheCodeAndCountsAShare() throws Exception {
        HomeActivity home = meTab("13711000003");
        String code = BaseAppction.firshUserBean.getMyinvitationcode();
        DailyTaskSActivity tasks = dailyTasks(home);
        Ui.tap((RecyclerView) tasks.findViewById(R.id.daly_TaskRecy), row(tasks, "邀请好友"));
        InvitationFriendsActivity invite = Loop.launch(Ui.started(InvitationFriendsActivity.class));
        assertEquals("1、每邀请一位好友注册成功后填写你的邀请码，你得20饭票。", Ui.text(invite.getWindow().getDecorView(), R.id.msg_Tv1));
        RecyclerView cells = invite.findViewById(R.id.invitation_Recy);
        // The invite screen shows one cell for each character of the invitation code, so the cell
        // count equals the code's length.
        assertEquals(code.length(), cells.getAdapter().getItemCount());

        // QQ 不在本机：分享失败，不记分享
        invite.findViewById(R.id.qq_stare).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // 微博客户端回报分享成功（SDK 的回调），应用再报给服务器
        invite.findViewById(R.id.weibo_stare).performClick();
        // The SDK's success callback is invoked directly on the activity, and only this path is
        // expected to give the success toast.
        invite.onWbShareSuccess();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tasks.finish();
        // 分享的上报与任务页的请求各自异步，重新打开直到服务器记下这次分享
        Loop.until(() -> "1/1".equals(count(dailyTasks(home), "每日分享")));
    }

    @Test
    public void enterTheInvitersCodeOnce() throws Exception {
        meTab("13711000004");
        // The inviter's code is read while the first account is the current user. The next meTab
        // call replaces BaseAppction.firshUserBean with the invitee.
        String inviterCode = BaseAppction.firshUserBean.getMyinvitationcode();
        HomeActivity home = meTab("13711000005");
        DailyTaskSActivity tasks = dailyTasks(home);
        tasks.findViewById(R.id.title_right).performClick();
        InvitationMeActivity me = Loop.launch(Ui.started(InvitationMeActivity.class));
        EditText edit = me.findViewById(R.id.inviation_CodeEdit);

        // 空的、自己的：界面就拦下；不存在的：服务器拒绝
        me.findViewById(R.id.inviation_CodeBtn).performClick();
        // The empty and own-code cases show their toast at once, so they are asserted directly.
        // The unknown code needs Loop.until because the server's answer comes later.
        assertEquals("请填写您的邀请人", ShadowToast.getTextOfLatestToast());
        edit.setText(BaseAppction.firshUserBean.getMyinvitationcode());
        me.findViewById(R.id.inviation_CodeBtn).performClick();
        assertEquals("您不能填写自己的邀请码哦", ShadowToast.getTextOfLatestToast());
        edit.setText("YQ999999");
        me.findViewById(R.id.inviation_CodeBtn).performClick();
        Loop.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        edit.setText(inviterCode);
        me.findViewById(R.id.inviation_CodeBtn).performClick();
        // Acceptance is shown only by the screen finishing, so the test waits for that instead of
        // a toast.
        Loop.until(me::isFinishing);

        // 重新进入应用：服务器记下的邀请人显示出来，不能再改
        InvitationMeActivity shown = Loop.launch(new Intent(reopenHome(), InvitationMeActivity.class));
        EditText locked = shown.findViewById(R.id.inviation_CodeEdit);
        assertEquals(inviterCode, locked.getText().toString());
        assertFalse(locked.isEnabled());
    }

    /** 停在“我”时界面被系统重建（如旋转屏幕）：个人中心恢复出来 */
    @Test
    public void theMeTabSurvivesTheScreenBeingRecreated() throws Exception {
        meTab("13711000006");
        // A second HomeActivity is built directly after meTab has logged in. Selecting the Me tab
        // and then calling recreate runs a full destroy-and-create cycle, and the fragment tagged
        // "mycontext" must exist again afterwards.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.home_my).performClick();
        Loop.idle();
        home.recreate();
        Loop.idle();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("mycontext"));
    }
}
