/*
 * Tests the home screen: banner slides, recommended-idol cards, the mixed feed of idols' dynamics
 * and tasks, the unread dot on the envelope icon, and the screens each item opens. Backend.reset
 * runs before every test, so no server data carries from one test to the next. feedFragment finds
 * the feed fragment inside HomeFragment's children, and feed reads the adapter's rows so tests can
 * compare them with server ids. Several tests build a second HomeActivity after logging in,
 * because the first home after login still uses the locally stored user.
 */
package com.velvovex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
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
import com.velvovex.home.view.Actualize.Fragment.HomeItemTraineeFragment;
import com.velvovex.home.view.Actualize.HomeBannerUserActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.BennerActivity;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.MessagerieSystemActivity;
import com.velvovex.task.view.Actualize.AllTaskActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
        // Clears server data before each test. The cards test depends on this, since it expects
        // exactly 12 idols.
        Backend.reset();
    }

    static HomeItemIodllFragment feedFragment(HomeActivity home) {
        // Searches one level deep: top-level HomeFragment, then its child fragments. If the feed
        // fragment is not attached yet, it throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof HomeItemIodllFragment) return (HomeItemIodllFragment) child;
                }
            }
        }
        throw new AssertionError("no home feed fragment");
    }

    static RecyclerView laidOut(View root, int id) {
        return Views.laidOut(root, id);
    }

    static List<ConcernDynTaskBean> feed(RecyclerView rv) {
        // Only the data list is returned. Row views still need laidOut before a holder can be
        // fetched.
        return ((ConcernDynamicListAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void idolsPostsAndTasksShowNewestFirstAndALikeIsHeld() throws Exception {
        int idol = Api.idol("13800080001");
        int did = Api.dynamic(idol, "今天的练习");
        int tid = Api.task(idol, "应援任务", "0", 5);
        int fan = Accounts.register("13800080002", "pass1234").getUid();
        // A fan's dynamic must not reach the home feed, which is why the feed holds exactly 2
        // rows.
        Api.dynamic(fan, "粉丝的动态不上首页");
        // 登录后第一次进首页时，首页各请求用的还是本机存的用户；之后的启动才是本人
        Accounts.home("13800080003", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Api.ok(Api.service().addPrivateMessage(fan, me, "你好"));

        // A second home, built after login, so its requests run as this user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View feedView = feedFragment(home).getView();
        Loop.until(() -> feedView.findViewById(R.id.home_task_RecyclerView) != null
                && ((RecyclerView) feedView.findViewById(R.id.home_task_RecyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView rv = laidOut(feedView, R.id.home_task_RecyclerView);
        // Newest first: the task, created after the dynamic, is at row 0.
        assertEquals(tid, feed(rv).get(0).getFid());
        assertEquals("任务", feed(rv).get(0).getType());
        assertEquals(did, feed(rv).get(1).getFid());

        // 推荐卡片：爱豆（含服务器原有的一位）；红点：有一条未读私信
        Loop.until(() -> ((android.support.v4.view.ViewPager) feedView.findViewById(R.id.home_recommend_CardViewPager)).getAdapter() != null);
        // Two cards: the idol made here plus the one the server already has.
        assertEquals(2, ((android.support.v4.view.ViewPager) feedView.findViewById(R.id.home_recommend_CardViewPager)).getAdapter().getCount());
        ImageView envelope = home.findViewById(R.id.envelope);
        // About a second of main-looper draining, with 10 ms sleeps, before the dot is polled.
        for (int i = 0; i < 100; i++) { Loop.idle(); Thread.sleep(10); }
        Loop.until(() -> dotOn(envelope));

        // 点赞动态：心和数量先在本地变，服务器记下；刷新后仍是已赞
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.concern_star).performClick();
        // The like count changes at once on the tap, with no wait.
        assertEquals(1, feed(rv).get(1).getLikecount());
        ConcernDynTaskBean before = feed(rv).get(1);
        HomeFragment.HomeSmartRefreshLayout.autoRefresh();
        // The identity check against before proves the refresh replaced the row object, so the
        // liked state that follows comes from the server.
        Loop.until(() -> feed(rv).size() == 2 && feed(rv).get(1) != before);
        assertEquals(1, feed(rv).get(1).getLikeb());
        assertEquals(1, feed(rv).get(1).getLikecount());

        // 点进任务、动态
        laidOut(feedView, R.id.home_task_RecyclerView);
        // Row 0, the task, opens TaskDetailsActivity with tid. Row 1, the dynamic, opens
        // DynamicDetailsActivity with did. The task's portrait opens the idol's homepage.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_task_item_Layout).performClick();
        Intent task = Loop.nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(tid, task.getIntExtra("tid", 0));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_task_item_Layout).performClick();
        Intent dyn = Loop.nextStarted();
        assertEquals(DynamicDetailsActivity.class.getName(), dyn.getComponent().getClassName());
        assertEquals(did, dyn.getIntExtra("did", 0));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_task_item_portraitLayout).performClick();
        Intent author = Loop.nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(idol, author.getIntExtra("uid", 0));
        feedView.findViewById(R.id.More_Task).performClick();
        Intent all = Loop.nextStarted();
        assertEquals(AllTaskActivity.class.getName(), all.getComponent().getClassName());
        // More_Task passes ustate as the string "1".
        assertEquals("1", all.getStringExtra("ustate"));
    }

    static boolean dotOn(ImageView envelope) {
        // The dot counts as on only when the drawable came from one of the two "on" icons. Any
        // other resource reads as off.
        int icon = shadowOf(envelope.getDrawable()).getCreatedFromResId();
        return icon == R.mipmap.icon_msg_on_while || icon == R.mipmap.icon_msg_on;
    }

    @Test
    public void readingTheNoticesTurnsTheEnvelopeDotOffOnReturn() throws Exception {
        Accounts.home("13800230001", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // This call is what yields the one system notice that later appears in the system list.
        Api.ok(Api.service().addIdolTrain(me, "我", "", "13800230001", "", "", 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView envelope = home.findViewById(R.id.envelope);
        Loop.until(() -> dotOn(envelope));

        home.findViewById(R.id.envelope).performClick();
        Intent toMessages = Loop.nextStarted();
        MessagerieActivity messages = Loop.launch(toMessages);
        Views.tap(messages.findViewById(R.id.home_msg_RecyclerView), 0);
        Intent toSystem = Loop.nextStarted();
        MessagerieSystemActivity system = Loop.launch(toSystem);
        Loop.until(() -> ((RecyclerView) system.findViewById(R.id.messagerie_tasklist_RecyclerView)).getAdapter().getItemCount() == 1);
        // 系统通知页、消息中心依次返回，结果一路带回首页
        system.findViewById(R.id.exit).performClick();
        // Robolectric does not pass results between these activities by itself, so each result is
        // handed back with receiveResult as each screen closes. The system page's result goes to
        // messages, and the result from messages goes to home.
        shadowOf(messages).receiveResult(toSystem, shadowOf(system).getResultCode(), shadowOf(system).getResultIntent());
        messages.findViewById(R.id.base_title_back).performClick();
        // Messages returns isMsgDetails true, and home then clears the dot.
        assertTrue(shadowOf(messages).getResultIntent().getBooleanExtra("isMsgDetails", false));
        shadowOf(home).receiveResult(toMessages, shadowOf(messages).getResultCode(), shadowOf(messages).getResultIntent());
        Loop.until(() -> !dotOn(envelope));
    }

    @Test
    public void theCardsMoreOpensTheFullRecommendedListAndARowOpensThatHomepage() throws Exception {
        Api.idol("13800090001");
        for (int i = 10; i < 20; i++) {   // with the seeded star, 12 idols: a page of 10 and one of 2
            Api.idol("138000900" + i);
        }
        HomeActivity home = Accounts.home("13800090002", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        View feedView = feedFragment(home).getView();
        ViewPager cards = feedView.findViewById(R.id.home_recommend_CardViewPager);
        Loop.until(() -> cards.getAdapter() != null);
        // The pager is laid out so its child cards exist before child 0's moreTv is tapped.
        Views.layout(cards);
        Views.child(cards, 0).findViewById(R.id.moreTv).performClick();
        Intent more = Loop.nextStarted();
        assertEquals(HomeBannerUserActivity.class.getName(), more.getComponent().getClassName());

        HomeBannerUserActivity list = Loop.launch(more);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Loop.until(() -> rv.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // The first page shows 10 idols; load more adds the last 2, for 12.
        Loop.until(() -> rv.getAdapter().getItemCount() == 12);
        Views.tap(rv, 2);
        Intent page = Loop.nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), page.getComponent().getClassName());
        // Row 2 must match the third idol in the server's listing, and puid carries the viewer's
        // uid.
        assertEquals(Api.service().listHomeUtjList("1", 1).toBlocking().first().getData().get(2).getUid(), page.getIntExtra("uid", 0));
        assertEquals(me, page.getIntExtra("puid", 0));
    }

    @Test
    public void aBannerOpensItsWebPageAndASlideWithoutALinkOpensNothing() throws Exception {
        HomeActivity home = Accounts.home("13800100001", "pass1234");
        View banner = feedFragment(home).getView().findViewById(R.id.home_binner);
        // The banner's child 0 is its ViewPager of slides.
        ViewPager slides = (ViewPager) Views.child(banner, 0);
        Loop.until(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 2);
        Views.layout(slides);
        // 服务器给的第一张图没有链接（"#"）：点了不打开页面
        Views.child(slides, 0).performClick();
        // A null from nextStarted means the slide with "#" as its link started nothing.
        assertNull(Loop.nextStarted());
        Views.child(slides, 1).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(BennerActivity.class.getName(), open.getComponent().getClassName());
        // The Url extra reaches BennerActivity, whose WebView loads it unchanged.
        assertEquals("http://app.example/fxrHtml/platStated.html", open.getStringExtra("Url"));
        BennerActivity page = Loop.launch(open);
        WebView web = page.findViewById(R.id.user_protocl_webview);
        assertEquals("http://app.example/fxrHtml/platStated.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unlikeTakesTheLikeBackARefusedLikeShowsWhyAndAnEmptyNextPageKeepsTheList() throws Exception {
        int idol = Api.idol("13800110001");
        int kept = Api.dynamic(idol, "留着的");
        int gone = Api.dynamic(idol, "要删的");
        HomeActivity home = Accounts.home("13800110002", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // The like is made on the server before home is rebuilt, so the kept row arrives already
        // liked.
        Api.ok(Api.service().addLike(me, kept));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View feedView = feedFragment(home).getView();
        RecyclerView rv = feedView.findViewById(R.id.home_task_RecyclerView);
        // Two rows: "要删的", the newer post, at row 0, and "留着的" at row 1.
        Loop.until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(kept, feed(rv).get(1).getFid());
        assertEquals(1, feed(rv).get(1).getLikeb());

        // 已赞的再点一次：取消
        laidOut(feedView, R.id.home_task_RecyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.concern_star).performClick();
        // Tapping a liked star unlikes it, and the count drops from 1 to 0 at once.
        assertEquals(0, feed(rv).get(1).getLikecount());
        // 作者删了的动态：服务器拒绝点赞，页面提示原因
        Api.ok(Api.service().delDynamic(gone));
        laidOut(feedView, R.id.home_task_RecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.concern_star).performClick();
        Loop.until(() -> "该动态已被删除".equals(ShadowToast.getTextOfLatestToast()));

        // 第二页为空：列表不动，提示没有更多
        HomeFragment.HomeSmartRefreshLayout.autoLoadMore();
        // An empty next page shows a toast and leaves both rows in place.
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, feed(rv).size());
        HomeFragment.HomeSmartRefreshLayout.autoRefresh();
        // Refresh drops the deleted dynamic. The kept one stays not liked, which shows the earlier
        // unlike reached the server.
        Loop.until(() -> feed(rv).size() == 1);
        assertEquals(kept, feed(rv).get(0).getFid());
        assertEquals(0, feed(rv).get(0).getLikeb());
    }

    @Test
    public void theTraineeFeedOpensWithItsTopImage() throws Exception {
        HomeActivity home = Accounts.home("13800100009", "pass1234");
        HomeItemTraineeFragment trainee = new HomeItemTraineeFragment();
        // commitNow adds the fragment at once, so its view can be read on the next line.
        home.getSupportFragmentManager().beginTransaction().add(trainee, "trainee").commitNow();
        assertTrue(trainee.getView().findViewById(R.id.Top_Image) instanceof ImageView);
    }
}
