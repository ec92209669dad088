/*
 * Tests the three pages of "my tasks" (published, accepted, followed) against the stub backend.
 * page finds a page's fragment by class among those attached, and rows reads task titles straight
 * from the page's adapter. Tests wait with Loop.until until rows matches, then open a task, toggle
 * its follow state and go back. This checks that the followed page reloads, including when it was
 * created but never shown.
 */
package com.velvovex.task;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.me.PersonalTaskListAdapter;
import com.velvovex.adapter.me.SendTaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.me.view.Actualize.Fragment.AcceptTaskFragment;
import com.velvovex.me.view.Actualize.Fragment.FollowTaskFragment;
import com.velvovex.me.view.Actualize.Fragment.SendTaskFragment;
import com.velvovex.me.view.Actualize.MyTaskListActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static com.velvovex.task.TaskDetailsTest.replied;
import static com.velvovex.task.TaskJoinTest.join;
import static com.velvovex.task.TaskJoinTest.loaded;
import static com.velvovex.task.TaskJoinTest.toast;
import static org.junit.Assert.assertEquals;

/** 我的 → 我的任务：我发布的、我接收的、我关注的 */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest {
    /**
     * The stub backend is started once for the class.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 个人中心 → "我的任务" */
    static MyTaskListActivity myTasks(HomeActivity home) throws Exception {
        // Opens the "me" tab first, because my_user_task lives there. Then it skips queued starts
        // until MyTaskListActivity appears.
        home.findViewById(R.id.home_my).performClick();
        Loop.idle();
        home.findViewById(R.id.my_user_task).performClick();
        Intent intent = Loop.nextStarted();
        while (!MyTaskListActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = Loop.nextStarted();
        }
        return Loop.launch(intent);
    }

    /**
     * Takes the first attached fragment of the type. If none is attached, it throws AssertionError
     * rather than returning null.
     */
    static <T extends Fragment> T page(MyTaskListActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static List<String> titles(List<TaskListBean> beans) {
        List<String> l = new ArrayList<>();
        for (TaskListBean b : beans) {
            l.add(b.getTtitle());
        }
        return l;
    }

    static List<String> rows(Fragment f) {
        // A page with no adapter yet counts as empty, so Loop.until can poll before data arrives.
        // The published page uses SendTaskListAdapter, and any other adapter is cast to
        // PersonalTaskListAdapter.
        RecyclerView.Adapter a = ((RecyclerView) f.getView().findViewById(R.id.RecyclerView_item)).getAdapter();
        if (a == null) {
            return new ArrayList<>();
        }
        return titles(a instanceof SendTaskListAdapter ? ((SendTaskListAdapter) a).getTaskListBeans()
                : ((PersonalTaskListAdapter) a).getTaskListBeans());
    }

    @Test
    public void publishedJoinedAndFollowedTasks() throws Exception {
        HomeActivity home = Accounts.home("13910340001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // The user is certified before publishing.
        Operator.certify(me, "1");
        Tasks.publish(me, "1", "我发布的任务", "北京", 3, "0.0", Tasks.later(), "0");
        int other = TaskListTest.publisher("13910340002", "0");
        int joined = Tasks.publish(other, "0", "别人的任务", "上海", 3, "0.0", Tasks.later(), "0");
        int followed = Tasks.publish(other, "0", "想去的任务", "上海", 3, "0.0", Tasks.later(), "0");
        // Joining one task and following another gives the "accepted" and "followed" pages one
        // entry each. replied waits for the follow request to be answered.
        join(loaded(joined));
        toast("任务参与成功");
        loaded(followed).findViewById(R.id.task_details_coll).performClick();
        replied();

        MyTaskListActivity a = myTasks(home);
        Loop.until(() -> rows(page(a, SendTaskFragment.class)).equals(Arrays.asList("我发布的任务")));
        TabLayout tabs = a.findViewById(R.id.task_TabLayout);
        // Tabs 1 and 2 select the accepted and followed pages in turn. Each is polled until it
        // shows its one title.
        tabs.getTabAt(1).select();
        Loop.until(() -> rows(page(a, AcceptTaskFragment.class)).equals(Arrays.asList("别人的任务")));
        tabs.getTabAt(2).select();
        FollowTaskFragment follow = page(a, FollowTaskFragment.class);
        Loop.until(() -> rows(follow).equals(Arrays.asList("想去的任务")));

        // 从"我关注的"打开任务、取消关注、返回：列表重新加载
        RecyclerView rv = follow.getView().findViewById(R.id.RecyclerView_item);
        TaskListTest.layout(rv);
        // The click goes to home_task_item_Layour inside the row, not to the row itself.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_task_item_Layour).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(followed, open.getIntExtra("tid", 0));
        TaskDetailsActivity d = Loop.launch(open);
        // The remaining-count text starting with "剩余" shows the details have loaded, so the follow
        // button now acts on loaded data.
        Loop.until(() -> TaskDetailsTest.text(d, R.id.task_detais_Surplus).startsWith("剩余"));
        // A second click on the follow button unfollows the task. Going back then makes the kept
        // follow fragment reload to an empty list.
        d.findViewById(R.id.task_details_coll).performClick();
        replied();
        d.findViewById(R.id.task_datails_left).performClick();
        Loop.until(() -> rows(follow).isEmpty());
    }

    @Test
    public void followingAnAcceptedTaskBeforeTheFollowedPageWasShown() throws Exception {
        HomeActivity home = Accounts.home("13910340011", "pass1234");
        int other = TaskListTest.publisher("13910340012", "0");
        int joined = Tasks.publish(other, "0", "别人的任务", "上海", 3, "0.0", Tasks.later(), "0");
        join(loaded(joined));
        toast("任务参与成功");

        // 停在"我接收的"：旁边"我关注的"页已建好、还没显示过；从这里打开任务、关注、返回
        MyTaskListActivity a = myTasks(home);
        ((TabLayout) a.findViewById(R.id.task_TabLayout)).getTabAt(1).select();
        // The accepted page is found only after its tab is selected, then polled for the joined
        // task.
        Fragment accepted = page(a, AcceptTaskFragment.class);
        Loop.until(() -> rows(accepted).equals(Arrays.asList("别人的任务")));
        RecyclerView rv = accepted.getView().findViewById(R.id.RecyclerView_item);
        TaskListTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_task_item_Layour).performClick();
        TaskDetailsActivity d = Loop.launch(Loop.nextStarted());
        Loop.until(() -> TaskDetailsTest.text(d, R.id.task_detais_Surplus).startsWith("剩余"));
        // Following from the details page while the followed page has not yet been shown. Tab 2 is
        // selected only after returning, and it should list the task.
        d.findViewById(R.id.task_details_coll).performClick();
        replied();
        d.findViewById(R.id.task_datails_left).performClick();
        Loop.idle();
        replied();                                    // 广播让"我关注的"重新加载，等回复
        ((TabLayout) a.findViewById(R.id.task_TabLayout)).getTabAt(2).select();
        Loop.until(() -> rows(page(a, FollowTaskFragment.class)).equals(Arrays.asList("别人的任务")));
    }
}
