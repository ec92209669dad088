/*
 * Helpers for Robolectric UI tests that lay out lists, tap list rows with real touch events, read
 * texts and the latest popup, and check which screen was started next. started and drainStarted
 * share the queue of started intents that Loop.nextStarted reads from, so every check uses up what
 * it reads. The multi-screen helpers chain these into whole flows: setting a pay password, binding
 * a bank card, and logging in through WeChat up to the home "me" tab. Each flow waits with
 * Loop.until for a visible result before going on, so the next step sees data that has loaded.
 */
package com.velvovex.me;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.presenter.Actualize.RegisterPresenter;
import com.velvovex.user.view.Interface.IRegisterView;
import com.velvovex.R;
import com.velvovex.me.view.Actualize.BindingBankActivity;
import com.velvovex.me.view.Actualize.MyUserAccountsecurityActivity;
import com.velvovex.me.view.Actualize.UpdateUserPayPwdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** 测试用：像手指那样点列表条目，读弹出窗口、文字和下一个界面。 */
final class Ui {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Ui() {
    }

    /** 量好、排好列表，让条目成为子 View */
    static void layout(View v) {
        // Measures with fixed EXACTLY specs of 1080×1920 pixels so every test lays out the same.
        // Without a measure and layout pass the RecyclerView has attached no item views, and
        // findViewByPosition returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** 在第 pos 个条目中央按下、抬起（条目点击由 RecyclerItemClickListener 的手势识别） */
    static View tap(RecyclerView rv, int pos) {
        // Scrolls before laying out so a row beyond the first 1920 pixels gets attached. Otherwise
        // findViewByPosition returns null and the next line throws.
        rv.scrollToPosition(pos);
        layout(rv);
        View child = rv.getLayoutManager().findViewByPosition(pos);
        // Child left and top are relative to the RecyclerView, which matches the coordinates
        // dispatchTouchEvent expects. For example, a row at top 200 with height 100 gives y = 250.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Both events share the down time t, and the up event comes 40 ms later. That is a short
        // press, well under the long-press timeout, so the gesture detector sees a single tap.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        Loop.idle();
        return child;
    }

    /**
     * May return a popup from earlier in the same test, or null if none was shown, so callers also
     * check isShowing.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the tree.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** 量出并排好列表，使第 pos 行成为子 View */
    static View row(RecyclerView rv, int pos) {
        // Unlike tap, this does not scroll first. findViewHolderForAdapterPosition returns null
        // for a row outside the laid-out 1920 pixels, and the following itemView access then
        // throws.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** 丢掉此前排队的界面启动，只看下一步 */
    static void drainStarted() {
        // Ends only because each nextStarted call takes one intent off the queue and returns null
        // once the queue is empty.
        while (Loop.nextStarted() != null) {
            // 丢弃
        }
    }

    /** 下一个被启动的界面（断言它的类） */
    static Intent started(Class<?> type) {
        // Uses up exactly one queued intent, even when the check fails. If the queue is empty, the
        // message reads "but got null".
        Intent next = Loop.nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return next;
    }

    /**
     * Indexed by digit value, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.pass_key_0, R.id.pass_key_1, R.id.pass_key_2, R.id.pass_key_3,
            R.id.pass_key_4, R.id.pass_key_5, R.id.pass_key_6, R.id.pass_key_7, R.id.pass_key_8, R.id.pass_key_9};

    /** 在密码键盘（PassView / PayPassView）上逐位按下数字 */
    static void typePass(View pad, String digits) {
        // For '7', c - '0' is 7, so pass_key_7 is clicked. A character that is not a digit gives
        // an index outside 0–9 and throws ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /** FileProvider 把第一次见到的 Application 的存储根目录存在静态缓存里；这里每个测试换一个 Application，先清掉 */
    static void freshFileProvider() throws Exception {
        // The field is private, so setAccessible is needed before it can be read. cache.get(null)
        // reads the static value.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** 按删除键把已输入的位删光 */
    static void clearPass(View pad) {
        // Six presses match the six-digit passwords the tests use. If fewer digits are entered,
        // the extra presses land on an already empty pad.
        for (int i = 0; i < 6; i++) {
            pad.findViewById(R.id.pass_key_del).performClick();
        }
    }

    /** 账号安全 → 设置支付密码：输入两遍 */
    static void setPayPassword(Activity from, String digits) throws Exception {
        // Opens a fresh security screen each time, so the helper works from any activity passed as
        // from.
        MyUserAccountsecurityActivity security = Loop.launch(new Intent(from, MyUserAccountsecurityActivity.class));
        security.findViewById(R.id.update_paypwd_Layout).performClick();
        // started checks that clicking the row really asked for the pay-password screen before
        // launching that intent.
        final UpdateUserPayPwdActivity pay = Loop.launch(started(UpdateUserPayPwdActivity.class));
        View pad = pay.getWindow().getDecorView();
        // The password is typed twice, as entry and then confirmation. The helper waits for the
        // screen to finish and then closes the security screen it opened.
        typePass(pad, digits);
        typePass(pad, digits);
        Loop.until(pay::isFinishing);
        security.finish();
    }

    /** 账号安全 → 绑定银行卡：填姓名、身份证、卡号，卡号框失焦查开户行，再提交 */
    static BindingBankActivity bindBank(Activity from, String name, String id, String card, boolean submit) throws Exception {
        MyUserAccountsecurityActivity security = Loop.launch(new Intent(from, MyUserAccountsecurityActivity.class));
        security.findViewById(R.id.bindingBank_Layout).performClick();
        final BindingBankActivity bank = Loop.launch(started(BindingBankActivity.class));
        // The security screen was only needed to reach the bank page, so it is closed at once.
        security.finish();
        ((EditText) bank.findViewById(R.id.CardName)).setText(name);
        ((EditText) bank.findViewById(R.id.CardidentityNumber)).setText(id);
        EditText cardEdit = bank.findViewById(R.id.CardBankNumber);
        cardEdit.setText(card);
        // Focus goes into the card field and then moves to the name field. That makes the card
        // field lose focus, which is the event that starts the bank lookup.
        cardEdit.requestFocus();
        bank.findViewById(R.id.CardName).requestFocus();
        if (submit) {
            // Submitting only after OpenCard shows text makes sure the lookup reply has arrived.
            // Without this wait the form could be submitted with no bank.
            Loop.until(() -> text(bank.getWindow().getDecorView(), R.id.OpenCard).length() > 0);
            bank.findViewById(R.id.submit).performClick();
            Loop.until(bank::isFinishing);
        }
        // Returned even when submit is false, so a caller can inspect or finish the unsubmitted
        // form itself.
        return bank;
    }

    /** 微信登录结束时 WXEntryActivity 用微信给的 openid 登录；保存凭证、进首页、点“我” */
    static HomeActivity wechatHome(String openId) throws Exception {
        // Replies are collected by request type, so the wait below can look for the "登录" entry
        // alone.
        final Map<String, BaseBean> results = new HashMap<>();
        RegisterPresenter presenter = new RegisterPresenter(new IRegisterView() {
            @Override public void showLoading() { }
            @Override public void showProgress(boolean show) { }
            @Override public void OnSucceedList(Object bean, String ReqType) { results.put(ReqType, (BaseBean) bean); }
            @Override public void OnSucceedList(List beanList, String ReqType) { }
            // Any login error fails the test at once instead of leaving Loop.until to wait.
            @Override public void OnError(Throwable e) { throw new AssertionError(e); }
        });
        // Passes the given openId together with a fixed nickname and gender; the other arguments
        // are used exactly as written.
        presenter.getLogin("", "", "2", openId, "微信用户", "男", "", "");
        Loop.until(() -> results.containsKey("登录"));
        final FanUserBean user = (FanUserBean) results.get("登录").getData();
        // Token, uid and the start flag are saved before HomeActivity is built, so they are
        // already stored when the home screen starts.
        SharedpreferencesUtil.setUserToken(RuntimeEnvironment.getApplication(), user.getToken());
        SharedpreferencesUtil.setUUid(RuntimeEnvironment.getApplication(), user.getUid());
        SharedpreferencesUtil.setStart(RuntimeEnvironment.getApplication(), "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the app-wide user bean exists and has the uid returned by login. A bean left
        // over from another user would not satisfy the check.
        Loop.until(() -> BaseAppction.firshUserBean != null && BaseAppction.firshUserBean.getUid() == user.getUid());
        // After the tab click, all queued starts are dropped, so a caller's next started() sees
        // only screens opened afterwards.
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        drainStarted();
        return home;
    }
}
