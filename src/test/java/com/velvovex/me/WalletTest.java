/*
 * Tests for the wallet, recharging picks and withdrawals, driven through the UI against the stub
 * backend. Each test logs in its own phone number and funds it with Payments.deposit(uid, balance,
 * picks). It acts through wallet, payFor, withdraw and next, then closes and reopens the wallet to
 * read the reloaded pick count and balance. Outcomes are checked through toasts, the pay-password
 * popup and the figures shown on screen.
 */
package com.velvovex.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.me.view.Actualize.DailyTaskSActivity;
import com.velvovex.me.view.Actualize.MyPickRechargeActivity;
import com.velvovex.me.view.Actualize.MyWalletActivity;
import com.velvovex.me.view.Actualize.MyWalletDetailListActivity;
import com.velvovex.me.view.Actualize.MyWalletWithdrawDepositActivity;
import com.velvovex.otherActivity.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包、充值 pick、提现 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The stub backend is started once for the whole class.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 个人中心 → 我的钱包，等钱包数据回来 */
    static MyWalletActivity wallet(HomeActivity home) throws Exception {
        // Expects home to be showing the "me" tab, where my_user_wallet lives. A non-empty balance
        // text is used as the sign that wallet data has loaded.
        home.findViewById(R.id.my_user_wallet).performClick();
        final MyWalletActivity wallet = Loop.launch(Ui.started(MyWalletActivity.class));
        Loop.until(() -> text(wallet, R.id.balance_count).length() > 0);
        return wallet;
    }

    static String text(MyWalletActivity wallet, int id) {
        return Ui.text(wallet.getWindow().getDecorView(), id);
    }

    /** 钱包 → 充值 → 点第 pos 档 → 支付页 */
    static PayActivity payFor(MyWalletActivity wallet, int pos) throws Exception {
        // The recharge list is expected to hold exactly four tiers. The click goes to the
        // pick_recharge_count view inside the row rather than to the row itself.
        wallet.findViewById(R.id.my_pick_recharge).performClick();
        final MyPickRechargeActivity recharge = Loop.launch(Ui.started(MyPickRechargeActivity.class));
        final RecyclerView rv = recharge.findViewById(R.id.pickRecharg_RecyclerView);
        // Laying out before findViewByPosition is needed, because without it the rows are not
        // attached and the call returns null.
        Loop.until(() -> rv.getAdapter().getItemCount() == 4);
        Ui.layout(rv);
        rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.pick_recharge_count).performClick();
        return Loop.launch(Ui.started(PayActivity.class));
    }

    @Test
    public void walletShowsPicksBalanceAndHistory() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000101");
        DailyTaskSActivity tasks = MeCentreTest.dailyTasks(home);
        // MeCentreTest.row gives the list position of the "每日签到" task, which Ui.tap then clicks
        // with real touch events.
        Ui.tap((RecyclerView) tasks.findViewById(R.id.daly_TaskRecy), MeCentreTest.row(tasks, "每日签到"));
        // The check-in popup appearing shows that the reward has been granted before the wallet is
        // opened.
        Loop.until(() -> Ui.popup() != null && Ui.popup().isShowing());
        tasks.finish();

        MyWalletActivity wallet = wallet(home);
        // After check-in the account has 5 picks and a balance of 0.00, matching the +5pick entry
        // in the history below.
        assertEquals("5", text(wallet, R.id.pick_count));
        assertEquals("0.00", text(wallet, R.id.balance_count));

        // title_right opens the wallet detail list, whose first row is the check-in reward.
        wallet.findViewById(R.id.title_right).performClick();
        MyWalletDetailListActivity detail = Loop.launch(Ui.started(MyWalletDetailListActivity.class));
        final RecyclerView rv = detail.findViewById(R.id.my_userwallet_detail_RecyclerView);
        Loop.until(() -> rv.getAdapter().getItemCount() > 0);
        Ui.layout(rv);
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("每日签到奖励", Ui.text(first, R.id.my_datail_name));
        assertEquals("+5pick", Ui.text(first, R.id.my_datail_count));
    }

    @Test
    public void rechargePicksFromTheBalanceWithThePayPassword() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000102");
        // deposit(uid, 10, 0) gives a balance of 10 and no picks.
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 10, 0);
        Ui.setPayPassword(home, "123456");
        MyWalletActivity wallet = wallet(home);
        // Tier 1 costs ￥6.00.
        PayActivity pay = payFor(wallet, 1);
        assertEquals("￥6.00", Ui.text(pay.getWindow().getDecorView(), R.id.pay_MoneyCount));

        // Choosing the balance (pay_yue) and submitting brings up the password pad in a popup. The
        // wrong password shows a toast and leaves the pay screen open.
        pay.findViewById(R.id.pay_yue).performClick();
        pay.findViewById(R.id.submit).performClick();
        View pad = Ui.popup().getContentView();
        Ui.typePass(pad, "111111");
        Loop.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        Ui.typePass(pad, "123456");
        Loop.until(pay::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // Closing and reopening the wallet reloads it. Tier 1 gives 60 picks, and the balance
        // drops from 10.00 to 4.00 (10 − 6).
        wallet.finish();
        wallet = wallet(home);
        assertEquals("60", text(wallet, R.id.pick_count));
        assertEquals("4.00", text(wallet, R.id.balance_count));
    }

    @Test
    public void alipayWechatAndAMissingPayPasswordLeaveThePicksUnpaid() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000103");
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 10, 0);
        MyWalletActivity wallet = wallet(home);
        // Tier 0 is used here, and none of the three pay methods should complete it.
        PayActivity pay = payFor(wallet, 0);

        pay.findViewById(R.id.submit).performClick();  // 默认支付宝：替身答“未付”
        Loop.until(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.pay_Weixin).performClick();
        pay.findViewById(R.id.submit).performClick();  // 微信：没有微信客户端，不会回调
        Loop.idle();
        pay.findViewById(R.id.pay_yue).performClick();
        pay.findViewById(R.id.submit).performClick();
        // The missing-password toast is checked right after the click with no wait, so it is shown
        // at once, and the pay screen stays open.
        assertEquals("您还没有支付密码，请前往设置-账号安全设置支付密码", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        wallet.finish();
        wallet = wallet(home);
        // Picks stay at 0 and the balance stays at the deposited 10.00, so nothing was charged.
        assertEquals("0", text(wallet, R.id.pick_count));
        assertEquals("10.00", text(wallet, R.id.balance_count));
    }

    /** 钱包的某个“提现”入口 → 提现页 */
    static MyWalletWithdrawDepositActivity withdraw(MyWalletActivity wallet, int entry) throws Exception {
        // entry is the id of the wallet button to click, which decides whether picks or the
        // balance are withdrawn.
        wallet.findViewById(entry).performClick();
        return Loop.launch(Ui.started(MyWalletWithdrawDepositActivity.class));
    }

    /**
     * Fills the amount field and presses next. Callers then read the result from a toast, dialog
     * or popup.
     */
    static void next(MyWalletWithdrawDepositActivity w, String amount) {
        ((EditText) w.findViewById(R.id.monery_M)).setText(amount);
        w.findViewById(R.id.monery_Next).performClick();
    }

    @Test
    public void turnPicksIntoBalanceInWholeYuan() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000104");
        // deposit(uid, 0, 2000) gives 2000 picks, which the screen shows as 20 withdrawable.
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 0, 2000);
        MyWalletActivity wallet = wallet(home);
        MyWalletWithdrawDepositActivity w = withdraw(wallet, R.id.my_pick_withdraw_deposit);
        assertEquals("当前Pick为2000,可提现余额为20", Ui.text(w.getWindow().getDecorView(), R.id.monery_Context));

        // The amount is checked in this order: empty, more than the 20 available, then not a whole
        // number.
        next(w, "");
        assertEquals("请输入您的提款金额", ShadowToast.getTextOfLatestToast());
        next(w, "30");
        assertEquals("提款金额不能大于实际可提金额", ShadowToast.getTextOfLatestToast());
        next(w, "12.5");
        assertEquals("请输入整数提现", ShadowToast.getTextOfLatestToast());
        next(w, "15");
        // Clicking dialog_determine_no in the confirm dialog is what lets the withdrawal go ahead,
        // as the wait for the page to finish shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_no).performClick();
        Loop.until(w::isFinishing);
        assertEquals("已提现到余额", ShadowToast.getTextOfLatestToast());

        wallet.finish();
        wallet = wallet(home);
        // 15 yuan uses 1500 picks, leaving 500 (2000 − 1500) and a balance of 15.00.
        assertEquals("500", text(wallet, R.id.pick_count));
        assertEquals("15.00", text(wallet, R.id.balance_count));
    }

    @Test
    public void anIdolTurnsAllPicksIntoTheBalanceLeftAfterTheFee() throws Exception {
        HomeActivity home = Accounts.idolHome("13711000107");
        // idolHome does not open the "me" tab, so the test clicks it and drops queued starts
        // itself before opening the wallet.
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        Ui.drainStarted();
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 0, 2500);
        MyWalletActivity wallet = wallet(home);
        MyWalletWithdrawDepositActivity w = withdraw(wallet, R.id.my_pick_withdraw_deposit);
        assertEquals("当前Pick为2500,可提现余额为20", Ui.text(w.getWindow().getDecorView(), R.id.monery_Context));
        // 偶像提现扣 20%：20 元要用掉全部 2500 pick
        next(w, "20");
        // 2500 picks less 20% is 2000 picks, which is worth 20 yuan, so all picks are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_no).performClick();
        Loop.until(w::isFinishing);
        wallet.finish();
        wallet = wallet(home);
        assertEquals("0", text(wallet, R.id.pick_count));
        assertEquals("20.00", text(wallet, R.id.balance_count));
    }

    @Test
    public void withdrawTheBalanceToTheBoundCard() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000105");
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 150, 0);
        Ui.setPayPassword(home, "654321");
        MyWalletActivity wallet = wallet(home);
        wallet.findViewById(R.id.my_balance_withdraw_deposit).performClick();
        // With no bound card, the balance withdraw button only shows a toast. nextStarted
        // returning null shows that no screen was started.
        assertEquals("您未绑定银行卡，无法提现余额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Loop.nextStarted());

        Ui.bindBank(home, "张三", "11010519491231002X", "6222020200112233446", true);
        MyWalletWithdrawDepositActivity w = withdraw(wallet, R.id.my_balance_withdraw_deposit);
        // 5 is under the 10-yuan minimum, and 200 is over the 150 deposited.
        next(w, "5");
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());
        next(w, "200");
        assertEquals("提款金额不能大于实际可提金额", ShadowToast.getTextOfLatestToast());
        next(w, "120");
        // A valid amount of 120 opens the password pad. After the wrong password the amount is
        // sent again, and the new popup takes the right one.
        View pad = Ui.popup().getContentView();
        Ui.typePass(pad, "000000");
        Loop.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        next(w, "120");
        Ui.typePass(Ui.popup().getContentView(), "654321");
        Loop.until(w::isFinishing);
        assertEquals("提现流程已发起，将会在3-7个工作日内处理，请留意银行短信", ShadowToast.getTextOfLatestToast());
        // The finished page returns the amount as the "money" extra, and the reloaded balance is
        // 30.00 (150 − 120).
        assertEquals("120", shadowOf(w).getResultIntent().getStringExtra("money"));

        wallet.finish();
        wallet = wallet(home);
        assertEquals("30.00", text(wallet, R.id.balance_count));
    }

    @Test
    public void aFanWithdrawsPartOfABalanceUnder100() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000106");
        assertEquals("2", BaseAppction.firshUserBean.getUstate());
        Payments.deposit(BaseAppction.firshUserBean.getUid(), 50, 0);
        Ui.setPayPassword(home, "654321");
        Ui.bindBank(home, "张三", "11010519491231002X", "6222020200112233446", true);
        MyWalletActivity wallet = wallet(home);
        MyWalletWithdrawDepositActivity w = withdraw(wallet, R.id.my_balance_withdraw_deposit);
        next(w, "20");
        // The latest toast is the failure message, so if the popup did not appear the report shows
        // what the app said instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), Ui.popup() != null && Ui.popup().isShowing());
        Ui.typePass(Ui.popup().getContentView(), "654321");
        Loop.until(w::isFinishing);
        wallet.finish();
        // 50 deposited minus 20 withdrawn leaves 30.00.
        assertEquals("30.00", text(wallet(home), R.id.balance_count));
    }
}
