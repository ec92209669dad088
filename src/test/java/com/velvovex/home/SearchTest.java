/*
 * Drives the user search opened from the home search bar. Names are set with editMeName, the query
 * is typed into search_Ed and submitted through the keyboard search action, and results are read
 * from SearchUserAdapter. One test covers matching, following and opening a personal homepage; the
 * other covers the empty-query toast and the no-result view. The backend starts once and is not
 * reset, so each test registers its own accounts and unique names.
 */
package com.velvovex.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.other.SearchUserAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.SearchUserBean;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.SearchKeywordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/** 首页搜索（用户）：按名字搜，关注，点进主页 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void startBackend() {
        // Started once per class; accounts and names differ per test so results don't overlap.
        Backend.start();
    }

    static SearchKeywordActivity openSearch(HomeActivity home) throws Exception {
        // The search bar only records a started intent, which is checked and launched by hand.
        home.findViewById(R.id.SearchLayout).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(SearchKeywordActivity.class.getName(), open.getComponent().getClassName());
        return Loop.launch(open);
    }

    /** 在搜索框里打字，按键盘上的“搜索” */
    static void search(SearchKeywordActivity page, String text) {
        EditText box = page.findViewById(R.id.search_Ed);
        box.setText(text);
        // Submits through IME_ACTION_SEARCH the way the keyboard search key would; setting text
        // alone sends nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<SearchUserBean> rows(RecyclerView rv) {
        return ((SearchUserAdapter) rv.getAdapter()).getFanListBeans();
    }

    @Test
    public void findUsersByNameFollowOneAndOpenItsHomepage() throws Exception {
        int first = Accounts.register("13800140001", "pass1234").getUid();
        int second = Accounts.register("13800140002", "pass1234").getUid();
        Api.ok(Api.service().editMeName(first, "阿星一号"));
        Api.ok(Api.service().editMeName(second, "阿星二号"));
        HomeActivity home = Accounts.home("13800140003", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();

        SearchKeywordActivity page = openSearch(home);
        search(page, "阿星");
        RecyclerView rv = page.findViewById(R.id.search_Recy);
        // Both names contain the query, so both match, with 阿星一号 in the first row.
        Loop.until(() -> rv.getAdapter().getItemCount() == 2);
        Views.layout(rv);
        assertEquals("阿星一号", rows(rv).get(0).getUname());
        // Following updates the button text in place; layout runs again so the rebound holder
        // shows it.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_attention_userattention).performClick();
        Loop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Views.layout(rv);
        assertEquals("已关注", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_attention_userattention)).getText().toString());

        // 再搜一次：服务器记着关注
        search(page, "阿星一号");
        Loop.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rows(rv).get(0).getFollow());

        Views.layout(rv);
        // Tapping the avatar layout opens the homepage with the found user as uid and me as puid.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_attention_imageLayout).performClick();
        Intent homepage = Loop.nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(first, homepage.getIntExtra("uid", 0));
        assertEquals(me, homepage.getIntExtra("puid", 0));
    }

    @Test
    public void anEmptyBoxIsNotSentAndNoMatchShowsTheEmptyView() throws Exception {
        int other = Accounts.register("13800150001", "pass1234").getUid();
        Api.ok(Api.service().editMeName(other, "独一无二"));
        HomeActivity home = Accounts.home("13800150002", "pass1234");
        SearchKeywordActivity page = openSearch(home);
        RecyclerView rv = page.findViewById(R.id.search_Recy);

        // An empty query is refused locally with a toast and no request, so no wait is needed.
        search(page, "");
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        search(page, "独一无二");
        Loop.until(() -> rv.getAdapter().getItemCount() == 1);
        // A query matching nobody empties the adapter and shows the NoData view.
        search(page, "查无此人");
        Loop.until(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.NoData).getVisibility());
    }
}
