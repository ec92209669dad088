/*
 * Checks the "more tasks" screen of the home page. Tasks are published by two publishers, but only
 * the one made with "1" should appear, newest first. The test then loads more until the list
 * reports no more data and opens a task. Backend.reset before each test keeps tasks from other
 * tests out of the list.
 */
package com.velvovex.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.task.view.Actualize.AllTaskActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 首页"更多任务" → 某一类的全部任务 */
@RunWith(RobolectricTestRunner.class)
public class AllTaskTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void isolate() {
        Backend.reset();
    }

    @Test
    public void moreTasksListsTheIdolsTasksPagesToTheEndAndOpensOne() throws Exception {
        // The second argument decides the publisher's kind; tasks appear under "偶像任务" only for the
        // publisher created with "1".
        int idol = TaskListTest.publisher("13910290001", "1");
        int trainee = TaskListTest.publisher("13910290002", "0");
        String end = Tasks.later();
        int first = Tasks.publish(idol, "1", "偶像的任务", "北京", 3, "0.0", end, "0");
        Tasks.publish(trainee, "0", "练习生的任务", "北京", 3, "0.0", end, "0");
        Tasks.publish(idol, "1", "偶像的新任务", "上海", 3, "0.0", end, "0");

        HomeActivity home = Accounts.home("13910290003", "pass1234");
        Loop.idle();
        home.findViewById(R.id.More_Task).performClick();
        Intent intent = Loop.nextStarted();
        // Skips any other screens the home page started until AllTaskActivity appears. It throws
        // if the queue runs out first, because nextStarted then returns null.
        while (!AllTaskActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = Loop.nextStarted();
        }
        AllTaskActivity all = Loop.launch(intent);
        assertEquals("偶像任务", ((TextView) all.findViewById(R.id.base_title_name)).getText().toString());
        final RecyclerView rv = all.findViewById(R.id.RecyclerView_item);
        Loop.until(() -> TaskListTest.titles(rv).size() == 2);
        // Only the first publisher's two tasks are listed, newest first.
        assertEquals(Arrays.asList("偶像的新任务", "偶像的任务"), TaskListTest.titles(rv));

        SmartRefreshLayout srl = all.findViewById(R.id.wave_swipe_refresh_layout);
        // A load-more past the end shows the "暂无更多数据" toast and adds no rows. The second
        // autoLoadMore then returns false, so it is not triggered again.
        srl.autoLoadMore();
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, TaskListTest.titles(rv).size());
        assertFalse(srl.autoLoadMore());

        TaskListTest.layout(rv);
        // Row 1 is the older task, so the intent should carry first as its tid.
        TaskListTest.tap(rv, rv.findViewHolderForAdapterPosition(1).itemView);
        Intent next = Loop.nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getIntExtra("tid", 0));
    }
}
