/*
 * Checks joining a task from its detail screen. It covers a free join, the client-side and
 * server-side refusals, paying in picks from the wallet, and Alipay and WeChat payments that the
 * billing double answers as unpaid. loaded opens the detail screen and waits for its reply. join
 * clears toasts and presses the join button. toast then waits for a given message, so each step is
 * join followed by toast. Most checks reopen the screen with loaded afterwards, so they read the
 * state the backend kept rather than only the old screen. dailySignIn and picks call the app's own
 * presenter and wallet screen to give and read the pick balance.
 */
package com.velvovex.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.me.presenter.Actualize.MyCentnerPresenter;
import com.velvovex.me.view.Actualize.MyWalletActivity;
import com.velvovex.me.view.Interface.IMyCentnerView;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static com.velvovex.task.TaskDetailsTest.open;
import static com.velvovex.task.TaskDetailsTest.owner;
import static com.velvovex.task.TaskDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 参与任务：免费、pick 支付、支付宝/微信（计费替身答未支付），以及参与前的检查 */
@RunWith(RobolectricTestRunner.class)
public class TaskJoinTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static TaskDetailsActivity loaded(int tid) throws Exception {
        TaskDetailsActivity d = open(tid);
        // The remaining-places line starts with "剩余" only once the detail reply has been shown, so
        // this marks the screen as loaded.
        Loop.until(() -> text(d, R.id.task_detais_Surplus).startsWith("剩余"));
        return d;
    }

    static void join(TaskDetailsActivity d) {
        // Clearing toasts first means the next wait can only match a toast caused by this click,
        // even when the same text, such as "任务参与成功", was shown earlier.
        ShadowToast.reset();
        d.findViewById(R.id.participate_submit).performClick();
    }

    static View payPopup() {
        PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the join did not open the payment popup, so callers never press buttons
        // on a closed popup.
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    static void toast(String text) throws Exception {
        // Compares only the latest toast, so an expected message followed by another toast before
        // polling would be missed.
        Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freeTaskJoinIsHeldByTheServer() throws Exception {
        int owner = owner("13910310001");
        // Two places and money "0.0", so joining needs no payment popup.
        int tid = Tasks.publish(owner, "1", "免费见面会", "北京", 2, "0.0", Tasks.later(), "0");
        Accounts.home("13910310002", "pass1234");
        TaskDetailsActivity d = loaded(tid);
        join(d);
        toast("任务参与成功");
        assertEquals("已参与", text(d, R.id.participate_submit));
        d.findViewById(R.id.task_datails_Bgimage).performClick();   // 看大图：只有一张任务图
        // The big-image screen gets a "pic" list with exactly the task's one picture.
        assertEquals(1, Loop.nextStarted().getStringArrayListExtra("pic").size());
        TaskDetailsActivity again = loaded(tid);
        assertEquals("已参与", text(again, R.id.participate_submit));
        // One of the 2 places is taken, so the line reads "剩余1人/总人数2".
        assertEquals("剩余1人/总人数2", text(again, R.id.task_detais_Surplus));
    }

    @Test
    public void theChecksBeforeJoiningAndTheServersRefusal() throws Exception {
        int owner = owner("13910310011");
        int one = Tasks.publish(owner, "1", "只要一人", "北京", 1, "0.0", Tasks.later(), "0");
        // owner() left the owner signed in, so this join is the owner joining their own task and
        // is refused.
        join(loaded(one));
        toast("您不能参与自己的任务哦");

        Accounts.home("13910310012", "pass1234");
        TaskDetailsActivity first = loaded(one);
        Accounts.home("13910310013", "pass1234");
        // first opened the page before late joined, so both pages still show the single place as
        // free.
        TaskDetailsActivity late = loaded(one);      // 打开时还有 1 个名额
        join(late);
        toast("任务参与成功");
        // A second join by the same user is refused with its own message rather than joining
        // twice.
        join(late);
        toast("您已参与该任务");

        // 先打开页面的用户再点：页面仍显示有名额，服务器拒绝
        join(first);
        toast("此任务人数已满，快去抢其他任务吧。");
        // After the refusal, the button keeps its not-joined label.
        assertEquals("立即参与", text(first, R.id.participate_submit));
        Accounts.home("13910310014", "pass1234");
        TaskDetailsActivity full = loaded(one);
        // A fresh load shows the place taken: 0 of 1 left, and joining is refused again.
        assertEquals("剩余0人/总人数1", text(full, R.id.task_detais_Surplus));
        join(full);
        toast("此任务人数已满，快去抢其他任务吧。");
    }

    @Test
    public void picksPayForATaskAndAreTakenFromTheWallet() throws Exception {
        int owner = owner("13910310021");
        // Both tasks cost "0.05". After the daily sign-in the wallet holds 5 picks, and paying the
        // first leaves 0, so the second cannot be paid.
        int tid = Tasks.publish(owner, "1", "五个pick", "北京", 3, "0.05", Tasks.later(), "0");
        int other = Tasks.publish(owner, "1", "又五个pick", "北京", 3, "0.05", Tasks.later(), "0");
        Accounts.home("13910310022", "pass1234");
        dailySignIn();                                // +5 pick
        assertEquals("5", picks());

        TaskDetailsActivity d = loaded(tid);
        join(d);
        View pop = payPopup();
        assertEquals("￥0.05", ((TextView) pop.findViewById(R.id.pay_MoneyCount)).getText().toString());
        // Chooses the balance row before confirming.
        pop.findViewById(R.id.pay_Yue).performClick();
        pop.findViewById(R.id.login_submit).performClick();
        toast("任务参与成功");
        assertEquals("已参与", text(d, R.id.participate_submit));
        assertEquals("0", picks());

        TaskDetailsActivity d2 = loaded(other);
        join(d2);
        payPopup().findViewById(R.id.login_submit).performClick();   // 不选：只有余额一行可见，就用余额
        // The balance is now 0, so the second 0.05 payment is refused and the task stays not
        // joined.
        toast("您的pick不足");
        assertEquals("立即参与", text(d2, R.id.participate_submit));
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsJoined() throws Exception {
        int owner = owner("13910310031");
        int tid = Tasks.publish(owner, "1", "付费见面会", "北京", 3, "12.5", Tasks.later(), "0");
        Accounts.home("13910310032", "pass1234");
        TaskDetailsActivity d = loaded(tid);
        join(d);
        View pop = payPopup();
        pop.findViewById(R.id.pay_ZhifubaonRedio).performClick();   // 此行在第一版里是 GONE
        pop.findViewById(R.id.login_submit).performClick();
        // The billing double answers unpaid, so the toast appears and the task keeps its 3 of 3
        // places.
        toast("用户中途取消");
        assertEquals("立即参与", text(d, R.id.participate_submit));
        assertEquals("剩余3人/总人数3", text(loaded(tid), R.id.task_detais_Surplus));
    }

    @Test
    public void wechatPayResponseUnpaidReachesTheTaskScreen() throws Exception {
        int owner = owner("13910310041");
        int tid = Tasks.publish(owner, "1", "微信付费", "北京", 3, "12.5", Tasks.later(), "0");
        Accounts.home("13910310042", "pass1234");
        TaskDetailsActivity d = loaded(tid);
        join(d);
        View pop = payPopup();
        pop.findViewById(R.id.pay_WeixinRedio).performClick();       // 此行在第一版里是 GONE
        pop.findViewById(R.id.login_submit).performClick();
        // Waits for the loading dialog of the order request to close before simulating WeChat's
        // callback.
        Loop.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // 微信客户端付款后把 PayResp 交给 WXPayEntryActivity（这里：用户未支付，取消）
        PayResp resp = new PayResp();
        // -2 is the opensdk's user-cancel code. The activity answers it with the cancel toast and
        // finishes.
        resp.errCode = -2;
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // The cancelled payment leaves the detail screen unchanged.
        assertEquals("立即参与", text(d, R.id.participate_submit));
    }

    /** 微信客户端回传的 Intent：opensdk 的 handleIntent 校验 token、包名和校验和后按命令类型解析 */
    static Intent fromWeChat(PayResp resp) {
        Bundle b = new Bundle();
        // The response is written into a Bundle and copied into the intent, the way the WeChat
        // client passes it.
        resp.toBundle(b);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        i.putExtras(b);
        // The SDK version is read once, so the version extra and the checksum argument below
        // always agree.
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_wxapi_command_type", resp.getType());
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
        return i;
    }

    static void dailySignIn() throws Exception {
        // A one-element array lets the anonymous callback hand back the reply. OnError fails the
        // test instead of leaving the wait polling.
        final BaseBean[] r = new BaseBean[1];
        new MyCentnerPresenter(new IMyCentnerView() {
            @Override public void showProgress(boolean enable) { }
            @Override public void showLoading() { }
            @Override public void OnError(Throwable e) { throw new AssertionError(e); }
            @Override public void OnSucceedList(List beanList, String ReqType) { }
            @Override public void OnSucceedList(Object bean, String ReqType) { r[0] = (BaseBean) bean; }
        }, RuntimeEnvironment.getApplication()).addSign(BaseAppction.firshUserBean.getUid());
        // Blocks until addSign has answered, so the wallet is read only after the picks were
        // credited.
        Loop.until(() -> r[0] != null);
    }

    /** 钱包页显示的 pick 数 */
    static String picks() throws Exception {
        // A new wallet screen is built for each call, so it shows the balance as the backend now
        // has it.
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = w.findViewById(R.id.balance_count);
        Loop.until(() -> !"0".equals(balance.getText().toString()));   // 服务器的回复已到（余额 "0.00"）
        return ((TextView) w.findViewById(R.id.pick_count)).getText().toString();
    }
}
