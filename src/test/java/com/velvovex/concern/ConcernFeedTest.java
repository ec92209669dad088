/*
 * Robolectric tests of the concern tab on the home screen and of the full follow list. The first
 * test posts a dynamic with a picture through ReleaseDynamicPresenter and follows its author
 * through the API. It then checks the feed row: text, hidden source line, picture height, like
 * count after tapping the star, and the detail intent. The second test follows a user, opens the
 * full list from the top row's item at position 1 and unfollows. It then feeds a result back to
 * home so the concern page reloads into its empty state. layout and tap are public for use by
 * other tests.
 */
package com.velvovex.concern;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.bean.BaseBean;
import com.velvovex.concern.view.Actualize.ConcernListMoreActivity;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.issue.presenter.Actualize.ReleaseDynamicPresenter;
import com.velvovex.issue.view.Interface.IReleaseDynamicView;
import com.velvovex.tools.ToolsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 关注页：关注用户一行 + 他们的动态，点赞，进详情 */
@RunWith(RobolectricTestRunner.class)
public class ConcernFeedTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 作者经发布动态的 presenter 发一条动态（可带本地图片） */
    static void post(int uid, String text, String... pictures) throws Exception {
        // Replies are collected by a stub view; the presenter gets null as its first argument, and
        // pictures are local file paths.
        final List<BaseBean> done = new ArrayList<>();
        new ReleaseDynamicPresenter(null, new IReleaseDynamicView() {
            @Override public void showLoading() { }
            @Override public void showProgress(boolean show) { }
            @Override public void OnSucceedList(Object bean, String ReqType) { done.add((BaseBean) bean); }
            @Override public void OnSucceedList(List beanList, String ReqType) { }
            @Override public void OnError(Throwable e) { throw new AssertionError(e); }
        }).addCircleDynamics(uid, "1", text, "", Arrays.asList(pictures), "");
        // Waits for the reply, then requires status 0.
        Loop.until(() -> !done.isEmpty());
        assertEquals(0, done.get(0).getStatus());
    }

    public static void layout(RecyclerView rv) {
        // An exact 1080x1920 size gives the list a real layout, so view holders exist and have
        // coordinates.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** 像手指那样点 RecyclerView 的第 pos 个条目（RecyclerItemClickListener 听的是触摸） */
    public static void tap(RecyclerView rv, int pos) {
        layout(rv);
        View child = rv.findViewHolderForAdapterPosition(pos).itemView;
        // Centre of the item in RecyclerView coordinates; an item spanning 0 to 1080 wide at top 0
        // with height 200 is tapped at (540, 100).
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap for the touch-based item
        // listener.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String followText(RecyclerView rows) {
        layout(rows);
        // Lays out the list on every call, so polling sees the row as freshly bound.
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_attention_userattention)).getText().toString();
    }

    @Test
    public void followedUsersDynamicShowsLikesAndOpensDetails() throws Exception {
        int author = Accounts.register("13808080001", "pass1234").getUid();
        // 一张 600x400 的图：单图按宽 235dp 缩放，高 400*235/600 = 156dp
        File picture = File.createTempFile("rehearsal", ".png");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        post(author, "今天的排练很顺利", picture.getPath());
        HomeActivity home = Accounts.home("13808080002", "pass1234");
        int me = com.velvovex.base.BaseAppction.firshUserBean.getUid();
        // Following is set up on the server before the tab is opened, so the tab's first load
        // already includes the author.
        assertEquals(0, ToolsUtil.initData().addFollwu(author, me).toBlocking().first().getStatus());

        home.findViewById(R.id.home_attention).performClick();
        Loop.idle();
        final RecyclerView feed = home.findViewById(R.id.concern_userdynamic_RecyclerView);
        final RecyclerView top = home.findViewById(R.id.concern_concernUser_RecyclerView);
        // Both lists load from the server once the tab's fragment is created; the top row holds at
        // least the author.
        Loop.until(() -> feed.getAdapter().getItemCount() == 1 && top.getAdapter().getItemCount() >= 1);
        layout(top);
        layout(feed);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("今天的排练很顺利", ((TextView) row.findViewById(R.id.home_task_item_title)).getText().toString());
        assertEquals("a dynamic without a source shows no From line", View.GONE, row.findViewById(R.id.home_task_item_From).getVisibility());
        RecyclerView pictures = row.findViewById(R.id.concern_user_RecyclerView);
        layout(pictures);
        View one = pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.concern_dynamic_image);
        // The expected height is the 156 dp worked out above, converted to pixels for this screen
        // by dip2px.
        assertEquals(ToolsUtil.dip2px(home, 156), one.getLayoutParams().height);

        // The wait polls the server until its like count reaches 1, then the adapter's bean is
        // checked as well.
        row.findViewById(R.id.concern_star).performClick();
        ConcernDynamicListAdapter adapter = (ConcernDynamicListAdapter) feed.getAdapter();
        Loop.until(() -> ToolsUtil.initData().loadMyAppDynamic(adapter.getData().get(0).getFid(), me)
                .toBlocking().first().getData().getLikesCount() == 1);
        assertEquals(1, adapter.getData().get(0).getLikecount());
        // Both getLikecount and getLikeb on the adapter's bean read 1 after one tap.
        assertEquals(1, adapter.getData().get(0).getLikeb());

        row.findViewById(R.id.concern_msg).performClick();
        Intent next = Loop.nextStarted();
        assertEquals(DynamicDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the dynamic's id as did, which the bean exposes as fid.
        assertEquals(adapter.getData().get(0).getFid(), next.getIntExtra("did", 0));
    }

    /** 全部关注：从关注页顶行的「更多」进入，取消关注后回到关注页，关注页重新加载 */
    @Test
    public void unfollowInTheFullListEmptiesTheConcernPage() throws Exception {
        int star = Accounts.register("13808080003", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080004", "pass1234");
        int me = com.velvovex.base.BaseAppction.firshUserBean.getUid();
        ToolsUtil.initData().addFollwu(star, me).toBlocking().first();
        home.findViewById(R.id.home_attention).performClick();
        Loop.idle();
        final RecyclerView top = home.findViewById(R.id.concern_concernUser_RecyclerView);
        // Two items: the followed user, and at position 1 the entry that opens the full list.
        Loop.until(() -> top.getAdapter().getItemCount() == 2);
        // tap sends touch events because the row's listener reacts to touches, not to
        // performClick.
        tap(top, 1);
        Intent more = Loop.nextStarted();
        assertEquals(ConcernListMoreActivity.class.getName(), more.getComponent().getClassName());

        ConcernListMoreActivity list = Loop.launch(more);
        final RecyclerView rows = list.findViewById(R.id.my_attention_RecyclerView);
        Loop.until(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("已关注", followText(rows));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_attention_userattention).performClick();
        Loop.until(() -> "+关注".equals(followText(rows)));
        // The server confirms that no followed users remain.
        assertEquals(0, ToolsUtil.initData().listFollowuser(me, 1).toBlocking().first().getData().size());

        list.finish();
        // Hands home the canceled result of the more intent, as returning from the list would.
        shadowOf(home).receiveResult(more, Activity.RESULT_CANCELED, null);
        final View page = home.getSupportFragmentManager().findFragmentByTag("concern").getView();
        // With no follows left, the page shows NoData and hides Data_Layout.
        Loop.until(() -> page.findViewById(R.id.NoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.Data_Layout).getVisibility());
    }
}
