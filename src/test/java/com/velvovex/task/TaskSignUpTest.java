/*
 * Checks the sign-up list opened from a task's detail screen. Two users join a task, and the list
 * then shows both, with the first joiner on top and marked as signed up. Tapping that row's avatar
 * opens that user's personal page. A task nobody joined shows a toast and opens nothing. Joining
 * reuses the TaskJoinTest helpers, and owner() leaves the owner signed in.
 */
package com.velvovex.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.task.view.Actualize.TasksignUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.velvovex.task.TaskDetailsTest.owner;
import static com.velvovex.task.TaskJoinTest.join;
import static com.velvovex.task.TaskJoinTest.loaded;
import static com.velvovex.task.TaskJoinTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 任务详情 → 报名列表 */
@RunWith(RobolectricTestRunner.class)
public class TaskSignUpTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static String row(RecyclerView rv, int pos, int id) {
        // Needs the RecyclerView laid out first; otherwise the view holder is null.
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignUpListShowsWhoJoined() throws Exception {
        int owner = owner("13910320001");
        int tid = Tasks.publish(owner, "1", "签名会", "北京", 5, "0.0", Tasks.later(), "0");
        Accounts.home("13910320002", "pass1234");
        // The first joiner's uid is saved before the second sign-in replaces the signed-in user.
        int first = BaseAppction.firshUserBean.getUid();
        join(loaded(tid));
        toast("任务参与成功");
        Accounts.home("13910320003", "pass1234");
        join(loaded(tid));
        toast("任务参与成功");

        // Opened by the second joiner, the last account signed in; the list does not depend on
        // being the owner.
        TaskDetailsActivity d = loaded(tid);
        d.findViewById(R.id.task_SignUpRadio).performClick();
        Intent intent = Loop.nextStarted();
        TasksignUpActivity list = Loop.launch(intent);
        final RecyclerView rv = list.findViewById(R.id.task_singup_Recy);
        Loop.until(() -> rv.getAdapter().getItemCount() == 2);
        TaskListTest.layout(rv);
        // The backend names users "用户" plus their uid, and the first joiner is listed first.
        assertEquals("用户" + first, row(rv, 0, R.id.singUpUserName));
        assertEquals("已报名", row(rv, 0, R.id.singUpUserState));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singUpImageView).performClick();
        Intent home = Loop.nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The avatar opens the personal page with that participant's uid.
        assertEquals(first, home.getIntExtra("uid", 0));
    }

    @Test
    public void noSignUpsNoList() throws Exception {
        int owner = owner("13910320011");
        int tid = Tasks.publish(owner, "1", "没人报名", "北京", 5, "0.0", Tasks.later(), "0");
        // Nobody joined this task, so the sign-up button toasts instead of starting the list
        // screen.
        TaskDetailsActivity d = loaded(tid);
        ShadowToast.reset();
        d.findViewById(R.id.task_SignUpRadio).performClick();
        assertEquals("暂无报名列表", ShadowToast.getTextOfLatestToast());
        assertNull(Loop.nextStarted());
    }
}
