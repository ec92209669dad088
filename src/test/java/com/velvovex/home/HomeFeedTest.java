package com.velvovex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.home.view.Actualize.Fragment.HomeFragment;
import com.velvovex.home.view.Actualize.Fragment.HomeItemIodllFragment;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页：轮播、推荐爱豆卡片、爱豆的动态/任务流（刷新、加载更多、点赞）、通知红点、点进各条 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void isolate() {
        Backend.reset();
    }

    static HomeItemIodllFragment feedFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeItemIodllFragment) return (HomeItemIodllFragment) f;
        }
        throw new AssertionError("no home feed fragment");
    }

    static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static List<ConcernDynTaskBean> feed(RecyclerView rv) {
        return ((ConcernDynamicListAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void idolsPostsAndTasksShowNewestFirstAndALikeIsHeld() throws Exception {
        int idol = Api.idol("13800080001");
        int did = Api.dynamic(idol, "今天的练习");
        int tid = Api.task(idol, "应援任务", "0", 5);
        int fan = Accounts.register("13800080002", "pass1234").getUid();
        Api.dynamic(fan, "粉丝的动态不上首页");
        // 登录后第一次进首页时，首页各请求用的还是本机存的用户；之后的启动才是本人
        Accounts.home("13800080003", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Api.ok(Api.service().addPrivateMessage(fan, me, "你好"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View feedView = feedFragment(home).getView();
        Loop.until(() -> feedView.findViewById(R.id.home_task_RecyclerView) != null
                && ((RecyclerView) feedView.findViewById(R.id.home_task_RecyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView rv = laidOut(feedView, R.id.home_task_RecyclerView);
        assertEquals(tid, feed(rv).get(0).getFid());
        assertEquals("任务", feed(rv).get(0).getType());
        assertEquals(did, feed(rv).get(1).getFid());

        // 推荐卡片：爱豆（含服务器原有的一位）；红点：有一条未读私信
        Loop.until(() -> ((android.support.v4.view.ViewPager) feedView.findViewById(R.id.home_recommend_CardViewPager)).getAdapter() != null);
        assertEquals(2, ((android.support.v4.view.ViewPager) feedView.findViewById(R.id.home_recommend_CardViewPager)).getAdapter().getCount());
        ImageView envelope = home.findViewById(R.id.envelope);
        for (int i = 0; i < 100; i++) { Loop.idle(); Thread.sleep(10); }
        Loop.until(() -> shadowOf(envelope.getDrawable()).getCreatedFromResId() == R.mipmap.icon_msg_on_while
                || shadowOf(envelope.getDrawable()).getCreatedFromResId() == R.mipmap.icon_msg_on);

        // 点赞动态：心和数量先在本地变，服务器记下；刷新后仍是已赞
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.concern_star).performClick();
        assertEquals(1, feed(rv).get(1).getLikecount());
        ConcernDynTaskBean before = feed(rv).get(1);
        HomeFragment.HomeSmartRefreshLayout.autoRefresh();
        Loop.until(() -> feed(rv).size() == 2 && feed(rv).get(1) != before);
        assertEquals(1, feed(rv).get(1).getLikeb());
        assertEquals(1, feed(rv).get(1).getLikecount());

        // 点进任务、动态
        laidOut(feedView, R.id.home_task_RecyclerView);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_task_item_Layout).performClick();
        Intent task = Loop.nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(tid, task.getIntExtra("tid", 0));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_task_item_Layout).performClick();
        Intent dyn = Loop.nextStarted();
        assertEquals(DynamicDetailsActivity.class.getName(), dyn.getComponent().getClassName());
        assertEquals(did, dyn.getIntExtra("did", 0));
    }
}
