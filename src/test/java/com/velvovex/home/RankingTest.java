/*
 * Exercises the ranking screen reached from the home trophy. Idols are created with Api.idol, the
 * signed-in fan earns picks through sign-in, share and follow, and the test follows, unfollows and
 * gives picks from list rows. Assertions read both the row beans in RankingListAdapter and the
 * wallet balance from loadMeMoney. The backend is reset before every test, so each row count is
 * one more than the idols that test creates: 3 with two idols, 2 with one.
 */
package com.velvovex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.home.RankingListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.home.TopUserMoreBean;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.home.view.Actualize.RankingListActivity;
import com.velvovex.home.view.Actualize.Fragment.RankingItemIodlFragment;
import com.velvovex.tools.dioalogUtil.PickMeDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/** 排行榜：爱豆按收到的 pick 排名，关注/取消关注，经 PickMeDialog 送 pick（至少 10 个），从送的人钱包里扣 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void isolate() {
        // Resetting before each test keeps ranking rows and balances independent of other tests.
        Backend.reset();
    }

    /** 从首页的奖杯打开排行榜，等第一页到齐 */
    static RecyclerView openRanking(HomeActivity home, int rows) throws Exception {
        home.findViewById(R.id.home_Rking).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(RankingListActivity.class.getName(), open.getComponent().getClassName());
        RankingListActivity ranking = Loop.launch(open);
        // The list sits in a RankingItemIodlFragment inside the activity, found by scanning the
        // fragment manager; the last match wins.
        RankingItemIodlFragment list = null;
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingItemIodlFragment) list = (RankingItemIodlFragment) f;
        }
        RecyclerView rv = list.getView().findViewById(R.id.home_ranking_RecyclerView);
        Loop.until(() -> rv.getAdapter().getItemCount() == rows);
        Views.layout(rv);
        return rv;
    }

    static List<TopUserMoreBean> rows(RecyclerView rv) {
        return ((RankingListAdapter) rv.getAdapter()).getTopUserMoreBeans();
    }

    /**
     * Returns the adapter position of uid and throws an AssertionError naming the uid when it is
     * missing.
     */
    static int row(RecyclerView rv, int uid) {
        for (int i = 0; i < rows(rv).size(); i++) {
            if (rows(rv).get(i).getUid() == uid) return i;
        }
        throw new AssertionError("no row for " + uid);
    }

    static int picks(int uid) {
        return ((WalletBean) Api.ok(Api.service().loadMeMoney(uid)).getData()).getPick();
    }

    /** 点某行的“送 pick”，填数量，点确定 */
    static void give(RecyclerView rv, int uid, String count) {
        Views.layout(rv);
        rv.findViewHolderForAdapterPosition(row(rv, uid)).itemView.findViewById(R.id.pick_ranking_pickMe).performClick();
        PickMeDialog dialog = (PickMeDialog) ShadowDialog.getLatestDialog();
        dialog.getCountView().setText(count);
        dialog.findViewById(R.id.dialog_pick_yes).performClick();
    }

    @Test
    public void followAnIdolAndGiveTenPicksFromTheWalletWhichLiftsItsRank() throws Exception {
        int first = Api.idol("13800120001");
        int second = Api.idol("13800120002");
        HomeActivity home = Accounts.home("13800120003", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // 签到、分享各得 5 个 pick
        Api.ok(Api.service().addSign(me));
        // Sign-in and share each give 5: 5 + 5 = 10.
        Api.ok(Api.service().share(String.valueOf(me)));
        assertEquals(10, picks(me));

        RecyclerView rv = openRanking(home, 3);
        // Before any picks are given, second is in the last of the three rows.
        assertEquals(second, rows(rv).get(2).getUid());
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.pick_ranking_conern).performClick();
        Loop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Following updates the row bean in place, setting both follow and ufollow to 1.
        assertEquals(1, rows(rv).get(2).getFollow());
        assertEquals(1, rows(rv).get(2).getUfollow());
        // 关注也是每日任务：再得 2 个
        assertEquals(12, picks(me));

        // Ten picks go to second: 12 - 10 = 2 are left.
        give(rv, second, "10");
        Loop.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, picks(me));

        // 重新打开：收到 pick 的排第一，关注还在
        rv = openRanking(home, 3);
        // Having received picks, second moves to the top while first drops to the last row.
        assertEquals(second, rows(rv).get(0).getUid());
        assertEquals(1, rows(rv).get(0).getFollow());
        assertEquals("已关注", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pick_ranking_conern)).getText().toString());
        assertEquals(first, rows(rv).get(2).getUid());
    }

    @Test
    public void lessThanTenIsRefusedHereMoreThanTheWalletHoldsIsRefusedByTheServerAndUnfollowUndoes() throws Exception {
        int idol = Api.idol("13800130001");
        HomeActivity home = Accounts.home("13800130002", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Api.ok(Api.service().addSign(me));
        Api.ok(Api.service().addFollwu(idol, me));
        // Sign-in gives 5 and following gives 2: 5 + 2 = 7.
        assertEquals(7, picks(me));
        RecyclerView rv = openRanking(home, 2);

        give(rv, idol, "");                           // 数量删空了再点确定
        // An empty count is treated as below the minimum and refused locally, so no wait is
        // needed.
        assertEquals("赠送最小值为10个Pick", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass on a toast produced by the "9" attempt.
        ShadowToast.reset();
        give(rv, idol, "9");
        assertEquals("赠送最小值为10个Pick", ShadowToast.getTextOfLatestToast());
        // 10 passes the local minimum, but 7 < 10, so the server refuses and the balance stays at
        // 7.
        give(rv, idol, "10");
        Loop.until(() -> "您的pick不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, picks(me));

        // The idol is already followed, so the same button now unfollows.
        rv.findViewHolderForAdapterPosition(row(rv, idol)).itemView.findViewById(R.id.pick_ranking_conern).performClick();
        Loop.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        rv = openRanking(home, 2);
        // The reopened list shows both follow flags back at 0.
        assertEquals(0, rows(rv).get(row(rv, idol)).getFollow());
        assertEquals(0, rows(rv).get(row(rv, idol)).getUfollow());
    }
}
