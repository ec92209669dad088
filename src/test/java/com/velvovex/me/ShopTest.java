package com.velvovex.me;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.me.MyOrderListAdapter;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.me.view.Actualize.MyOrderListActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.SecretLanguageTemplateActivity;
import com.velvovex.me.view.Actualize.SecretLanguageTemplateDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.velvovex.me.Views.popup;
import static com.velvovex.me.Views.row;
import static com.velvovex.me.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 商城、订单、密语、收货地址（J47–J53）。星星（uid 1）开服时就有商品和密语模板。 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static final int STAR = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 订单列表页第 page 个标签里的列表 */
    static RecyclerView orders(MyOrderListActivity list, int page) {
        ViewPager pager = list.findViewById(R.id.myorder_list_Viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.RecyclerView_item);
    }

    static MyMallOrderListBean order(RecyclerView rv, int pos) {
        return ((MyOrderListAdapter) rv.getAdapter()).getMyMallOrderListBeans().get(pos);
    }

    @Test
    public void buyAVoiceMessageFromTheStarLeavesItUnpaid() throws Exception {
        Accounts.home("13850000001", "secret1");
        final PersonalHomepageActivity page = ProfileTest.open(STAR);
        Loop.until(() -> "星星".equals(text(page, R.id.user_name)));
        page.findViewById(R.id.Secret_Language).performClick();
        final SecretLanguageTemplateActivity templates = Loop.launch(shadowOf(page).getNextStartedActivity());
        final RecyclerView list = templates.findViewById(R.id.RecyclerView_item);
        Loop.until(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.yuyinTemplate_Buy).performClick();

        final SecretLanguageTemplateDetailsActivity details = Loop.launch(shadowOf(templates).getNextStartedActivity());
        assertEquals("生日祝福", text(details, R.id.order_yuyindetails_commodity_title));
        ((EditText) details.findViewById(R.id.RemarksText)).setText("祝我生日快乐");
        details.findViewById(R.id.buying).performClick();
        Loop.until(() -> popup() != null && popup().isShowing());
        PopupWindow pay = popup();
        assertEquals("￥52.00", text(pay.getContentView(), R.id.pay_MoneyCount));
        pay.getContentView().findViewById(R.id.login_submit).performClick();
        // 支付宝替身答“未付款”：代码转去待付款订单
        Loop.until(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("pageIndex", 0));

        final MyOrderListActivity mine = Loop.launch(next);
        Loop.until(() -> orders(mine, 1).getAdapter().getItemCount() == 1);
        View voice = row(orders(mine, 1), 0);
        assertEquals("生日祝福", text(voice, R.id.order_yuyin_commodity_title));
        assertEquals("￥52.00", text(voice, R.id.order_yuyin_discount_pirce));
        assertEquals(2, order(orders(mine, 1), 0).getOrderType());
    }
}
