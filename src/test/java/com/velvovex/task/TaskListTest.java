/*
 * Checks the home "任务" tab list against a backend reset before each test, so counts only include
 * tasks published in that test. The first test covers the category tabs, the filter panel's city,
 * people, money and supply options, and reset. It then taps a row and expects TaskDetailsActivity
 * with the matching tid. The second test covers paging: 10 rows per page, load-more adding the
 * rest, a stop toast when nothing is left, and refresh or a tab switch starting from the first
 * page again. layout() must run before any view holder is looked up by position.
 */
package com.velvovex.task;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.task.TaskListAdapter;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.task.view.Actualize.Fragment.TaskListFragment;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 首页"任务"tab：分类、筛选、刷新/加载更多、打开任务 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void isolate() {
        // The reset keeps counts like 4 and 10 from including tasks left over from the other test.
        Backend.reset();
    }

    static int publisher(String phone, String ustate) throws Exception {
        // Registers without opening the home screen and certifies with the given ustate. Tasks
        // from ustate "1" show in tab 0 and those from "0" in tab 1.
        int uid = Accounts.register(phone, "pass1234").getUid();
        Operator.certify(uid, ustate);
        return uid;
    }

    static void layout(View v) {
        // Measures and lays out at exactly 1080x1920 so the RecyclerView binds rows; view holders
        // for rows not laid out are null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static List<String> titles(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // Reads titles from the adapter data rather than from views, so it works without a layout.
        for (Object o : ((TaskListAdapter) rv.getAdapter()).getData()) {
            l.add(((TaskListBean) o).getTtitle());
        }
        return l;
    }

    static TaskListFragment taskTab(HomeActivity home) {
        home.findViewById(R.id.home_task).performClick();
        Loop.idle();
        // The task tab fragment is found by its "task" tag after the click has been idled through.
        return (TaskListFragment) home.getSupportFragmentManager().findFragmentByTag("task");
    }

    static void pick(TaskListFragment f, int recyclerId, int pos) {
        RecyclerView rv = f.getView().findViewById(recyclerId);
        layout(rv);
        // Clicks the radio button of option pos in one of the filter lists, laying it out first so
        // that row exists.
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.task_Screen_Redio).performClick();
    }

    @Test
    public void categoriesAndFiltersThenOpenATask() throws Exception {
        int idol = publisher("13910280001", "1");
        int trainee = publisher("13910280002", "0");
        String end = Tasks.later();
        Tasks.publish(idol, "1", "北京单人", "北京朝阳", 1, "5", end, "0");
        int bigTid = Tasks.publish(idol, "1", "北京多人", "北京海淀", 4, "50", end, "1");
        Tasks.publish(idol, "1", "上海多人", "上海浦东", 3, "20", end, "0");
        Tasks.publish(idol, "1", "北京多人便宜", "北京东城", 5, "10", end, "0");
        Tasks.publish(trainee, "0", "练习生任务", "广州", 2, "0.0", end, "0");

        HomeActivity home = Accounts.home("13910280003", "pass1234");
        TaskListFragment f = taskTab(home);
        final RecyclerView rv = f.getView().findViewById(R.id.RecyclerView_item);
        Loop.until(() -> titles(rv).size() == 4);
        // The list is newest first, the reverse of publishing order, and leaves out the trainee
        // task.
        assertEquals(Arrays.asList("北京多人便宜", "上海多人", "北京多人", "北京单人"), titles(rv));

        // 第二个分类：练习生
        ((TabLayout) f.getView().findViewById(R.id.task_list_TabLayout)).getTabAt(1).select();
        Loop.until(() -> titles(rv).equals(Arrays.asList("练习生任务")));
        ((TabLayout) f.getView().findViewById(R.id.task_list_TabLayout)).getTabAt(0).select();
        Loop.until(() -> titles(rv).size() == 4);

        // 筛选：北京、多人、赏金从高到低
        f.getView().findViewById(R.id.task_list_screen).performClick();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.task_list_screen_Layout).getVisibility());
        pick(f, R.id.task_list_city_Recy, 1);
        pick(f, R.id.task_list_person_Recy, 2);
        pick(f, R.id.task_list_money_Recy, 1);
        f.getView().findViewById(R.id.task_list_screen_submit).performClick();
        // Beijing plus more than one person drops "北京单人" and "上海多人", and money high to low puts 50
        // before 10.
        Loop.until(() -> titles(rv).equals(Arrays.asList("北京多人", "北京多人便宜")));

        // 再加补给"提供补给"
        f.getView().findViewById(R.id.task_list_screen).performClick();
        pick(f, R.id.task_list_supply_Recy, 1);
        f.getView().findViewById(R.id.task_list_screen_submit).performClick();
        // The supply filter keeps only the task published with tsude "0" and drops the one with
        // tsude "1".
        Loop.until(() -> titles(rv).equals(Arrays.asList("北京多人便宜")));

        // 重置后确定：全部
        f.getView().findViewById(R.id.task_list_screen).performClick();
        // Reset clears every pick, so confirming shows all four tasks again.
        f.getView().findViewById(R.id.task_list_screen_reset).performClick();
        f.getView().findViewById(R.id.task_list_screen_submit).performClick();
        Loop.until(() -> titles(rv).size() == 4);

        // 打开一个任务（"北京多人"，第 3 行）
        layout(rv);
        // In newest-first order, index 2 is "北京多人", the task whose tid is bigTid.
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        tap(rv, row);
        Intent next = Loop.nextStarted();
        // Skips any other started intents until the one for TaskDetailsActivity.
        while (next != null && !TaskDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Loop.nextStarted();
        }
        assertEquals(bigTid, next.getIntExtra("tid", 0));
    }

    static void tap(RecyclerView rv, View row) {
        // Coordinates are the row centre inside the RecyclerView, and the up event comes 50 ms
        // after the down, so it acts as a short tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void loadMoreAddsTheNextPageThenStopsAndRefreshStartsOver() throws Exception {
        int idol = publisher("13910280011", "1");
        String end = Tasks.later();
        // Eleven tasks give one full page of 10 plus one left over.
        for (int i = 1; i <= 11; i++) {
            Tasks.publish(idol, "1", "任务" + i, "成都", 1, "1", end, "0");
        }
        HomeActivity home = Accounts.home("13910280012", "pass1234");
        TaskListFragment f = taskTab(home);
        final RecyclerView rv = f.getView().findViewById(R.id.RecyclerView_item);
        final SmartRefreshLayout srl = f.getView().findViewById(R.id.wave_swipe_refresh_layout);
        Loop.until(() -> titles(rv).size() == 10);
        srl.autoLoadMore();
        Loop.until(() -> titles(rv).size() == 11);
        // Newest first, so the oldest task "任务1" is the one left for the second page, at index 10.
        assertEquals("任务1", titles(rv).get(10));
        srl.autoLoadMore();
        // The third request finds nothing, toasts, and load-more stays off afterwards.
        Loop.until(() -> "暂无更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(srl.autoLoadMore());
        srl.autoRefresh();
        Loop.until(() -> titles(rv).size() == 10);
        // Refresh replaces the list with the first page again, starting with the newest task
        // "任务11".
        assertEquals("任务11", titles(rv).get(0));

        // 看一眼“其他用户”（空的第一页）再回到偶像：新的第一页又能加载下一页
        TabLayout tabs = f.getView().findViewById(R.id.task_list_TabLayout);
        tabs.getTabAt(2).select();
        // The third tab has no tasks, so the empty-state view is shown.
        Loop.until(() -> f.getView().findViewById(R.id.not_Data).getVisibility() == View.VISIBLE);
        tabs.getTabAt(0).select();
        Loop.until(() -> titles(rv).size() == 10);
        // Coming back to the first tab brings load-more back, so autoLoadMore returns true and the
        // eleventh row returns.
        assertTrue(srl.autoLoadMore());
        Loop.until(() -> titles(rv).size() == 11);
    }
}
