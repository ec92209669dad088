/*
 * Exercises the mall end to end: goods details and favourites, the cart, checkout with a new or
 * existing address, WeChat and Alipay payment results, the order-list tabs, cancelling, deleting
 * and confirming orders, address management, and buying a voice message from the star. The backend
 * is reset before every test, so stock and orders always start from the server's starting data.
 * Helpers call the data API through ToolsUtil.initData() and block for its single result, both to
 * find goods by name and to confirm what the server holds after each UI action. Order screens are
 * read through their ViewPager: tab 1 holds unpaid orders, tab 2 paid ones awaiting shipment, and
 * tab 3 shipped ones. Results of for-result screens are handed back by hand with receiveResult.
 */
package com.velvovex.me;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.bean.me.CommodityBean;
import com.velvovex.bean.me.MallOrderListBean;
import com.velvovex.me.view.Actualize.MyOrderDetailsActivity;
import com.google.gson.Gson;
import com.velvovex.me.view.Actualize.BuyCarActivity;
import com.velvovex.me.view.Actualize.BuyResultActivity;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvovex.me.view.Actualize.CommodityDetailsActivity;
import com.velvovex.me.view.Actualize.MyAddAddressActivity;
import com.velvovex.me.view.Actualize.MyAddressActivity;
import com.velvovex.me.view.Actualize.StarCommdityListActivity;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.me.view.Actualize.MallBuyDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.adapter.me.MyOrderListAdapter;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.me.view.Actualize.MyOrderListActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.SecretLanguageTemplateActivity;
import com.velvovex.me.view.Actualize.SecretLanguageTemplateDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.backend.Backend;
import stubs.backend.Payments;

import static com.velvovex.me.Ui.popup;
import static com.velvovex.me.Ui.row;
import static com.velvovex.me.Ui.tap;
import static com.velvovex.me.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商城、订单、密语、收货地址。星星（uid 1）开服时就有商品和密语模板。 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Used both as the shop id in orders and as the uid whose profile and goods are opened.
     */
    static final int STAR = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 库存、订单都从开服时算起 */
    @Before
    public void freshServer() {
        // Runs before every test in this class, unlike the other classes, so stock counts and
        // order lists never carry over between tests.
        Backend.reset();
    }

    /** 订单列表页第 page 个标签里的列表 */
    static RecyclerView orders(MyOrderListActivity list, int page) {
        // Reaches the fragment for tab page through the pager's adapter and looks up its list.
        // That fragment's view must already have been created, or getView() returns null.
        ViewPager pager = list.findViewById(R.id.myorder_list_Viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.RecyclerView_item);
    }

    static MyMallOrderListBean order(RecyclerView rv, int pos) {
        // Reads the bean from the adapter's backing list instead of the row views, giving direct
        // access to fields such as amount, status and order type.
        return ((MyOrderListAdapter) rv.getAdapter()).getMyMallOrderListBeans().get(pos);
    }

    /** 星星小店里名为 name 的商品编号 */
    static String goods(String name) {
        // Looks only at page 1 of the star's goods and fetches each one's details to compare
        // names. It returns the id of the first match, or throws AssertionError with the name, so
        // a misnamed good fails the test at once.
        for (CommodityBean c : ToolsUtil.initData().listCommodity(STAR, 1).toBlocking().single().getData()) {
            if (name.equals(ToolsUtil.initData().commity_XQ(0, c.getBianid()).toBlocking().single().getData().getSname())) {
                return c.getBianid();
            }
        }
        throw new AssertionError(name);
    }

    /** 商品详情：如星星主页“饭店”标签所建的 intent */
    static CommodityDetailsActivity commodity(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        // Carries the logged-in user's uid, name and image together with the good's id, the extras
        // the details screen reads.
        intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
        intent.putExtra("uname", BaseAppction.firshUserBean.getUname());
        intent.putExtra("uimg", BaseAppction.firshUserBean.getUimg());
        intent.putExtra("bianid", goods(name));
        final CommodityDetailsActivity details = Loop.launch(intent);
        // Waiting for the title means the details have loaded before the caller clicks anything.
        Loop.until(() -> name.equals(text(details, R.id.shopmall_details_title)));
        return details;
    }

    /** 在详情页把 count 件放进购物车 */
    static void addToCart(CommodityDetailsActivity details, int count) throws Exception {
        // The quantity in the popup starts at 1, so the plus button is pressed count - 1 times.
        // For example, count 2 gives one press, while 0 or 1 gives none. Toasts are cleared just
        // before submitting, so the wait ends on this add's own reply.
        details.findViewById(R.id.add_buyCar).performClick();
        View pop = popup().getContentView();
        for (int i = 1; i < count; i++) pop.findViewById(R.id.shopmall_details_add).performClick();
        ShadowToast.reset();
        pop.findViewById(R.id.login_submit).performClick();
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void favouriteAGoodAddItToTheCartAndBuyItNow() throws Exception {
        Accounts.home("13850000011", "secret1");
        final CommodityDetailsActivity details = commodity("签名照");
        assertEquals("收藏", text(details, R.id.likeb_Text));
        details.findViewById(R.id.likeb_Layout).performClick();
        Loop.until(() -> "已收藏".equals(text(details, R.id.likeb_Text)));
        // The favourite toast is read after the label changes, so both come from the same server
        // reply.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        addToCart(details, 2);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The server's cart now has this shop first, with a quantity of 2 on its first item.
        BuyCarShopBean shop = ToolsUtil.initData().listShoppingCar(BaseAppction.firshUserBean.getUid(), 1)
                .toBlocking().single().getData().get(0);
        assertEquals(2, shop.getShoppValue().get(0).getSsum());

        // Buy-now opens its own quantity popup starting at 1, regardless of the cart. The intent
        // it starts carries the buy type and a parcelable list of one item.
        details.findViewById(R.id.add_BuyPay).performClick();
        View pop = popup().getContentView();
        assertEquals("1", text(pop, R.id.shopmall_details_Count));
        pop.findViewById(R.id.login_submit).performClick();
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(MallBuyDetailsActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("立即购买", buy.getStringExtra("BuyType"));
        BuyCarCommodityBean item = buy.<BuyCarCommodityBean>getParcelableArrayListExtra("buyCarCommodityBeans").get(0);
        assertEquals(goods("签名照"), item.getBianid());
        assertEquals(1, item.getSsum());
    }

    /** 地址表单：收货人、电话、地区（省、市、区在选择器里的行号）、详细地址 */
    static void fillAddress(MyAddAddressActivity form, String name, String phone, int[] region, String details) {
        ((EditText) form.findViewById(R.id.Collect_goodsPerson)).setText(name);
        ((EditText) form.findViewById(R.id.Contact_Number)).setText(phone);
        // Opens the region picker and idles so the DialogFragment is attached before it is looked
        // up by tag.
        form.findViewById(R.id.add_receiving_popwindow).performClick();
        Loop.idle();
        android.app.DialogFragment picker = (android.app.DialogFragment) form.getFragmentManager()
                .findFragmentByTag("AddressDialogFragment");
        RecyclerView rv = picker.getView().findViewById(R.id.add_address_RecyclerView);
        // Each number is a row index in the picker for one level: province, city, then district.
        // Idling after each tap loads the next level's rows. For example, {2, 1, 1} gives "广东省 深圳市
        // 南山区".
        for (int level : region) {
            tap(rv, level);
            Loop.idle();
        }
        ((EditText) form.findViewById(R.id.details_Address)).setText(details);
    }

    @Test
    public void theCartListsTheShopTotalsWhatIsTickedAndDeletes() throws Exception {
        Accounts.home("13850000021", "secret1");
        addToCart(commodity("签名照"), 2);
        addToCart(commodity("应援灯牌"), 1);
        final BuyCarActivity cart = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), BuyCarActivity.class));
        final RecyclerView shops = cart.findViewById(R.id.buy_shop_Recy);
        // Two goods from the same shop are grouped under one shop row that holds two item rows.
        Loop.until(() -> shops.getAdapter().getItemCount() == 1);
        View shop = row(shops, 0);
        assertEquals("星星", text(shop, R.id.ShopName));
        RecyclerView items = shop.findViewById(R.id.item_commodity_Recy);
        assertEquals(2, items.getAdapter().getItemCount());

        // Paying with nothing ticked is refused. Ticking one row gives 79.8, which matches two of
        // the 39.9 good that was added with quantity 2.
        cart.findViewById(R.id.GoPay).performClick();
        assertEquals("您还没选择商品，请选择商品", ShadowToast.getTextOfLatestToast());
        row(items, 0).findViewById(R.id.commodity_cheked).performClick();
        assertEquals("合计:￥79.8", text(cart, R.id.CountMoney));
        cart.findViewById(R.id.GoPay).performClick();
        Intent buy = shadowOf(cart).getNextStartedActivity();
        // Only the ticked item goes to checkout, with the buy type for cart purchases.
        assertEquals("购物车购买", buy.getStringExtra("BuyType"));
        assertEquals(1, buy.getParcelableArrayListExtra("buyCarCommodityBeans").size());

        // The title's right button switches the cart into its edit state, where the per-item
        // delete buttons are used. Deleting the second item leaves one on the server.
        cart.findViewById(R.id.title_right).performClick();
        row(row(shops, 0).<RecyclerView>findViewById(R.id.item_commodity_Recy), 1).findViewById(R.id.item_delete).performClick();
        Loop.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ToolsUtil.initData().listShoppingCar(BaseAppction.firshUserBean.getUid(), 1)
                .toBlocking().single().getData().get(0).getShoppValue().size());
    }

    @Test
    public void checkOutWithANewAddressCreatesAnUnpaidOrder() throws Exception {
        Accounts.home("13850000031", "secret1");
        addToCart(commodity("应援灯牌"), 2);
        final BuyCarActivity cart = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), BuyCarActivity.class));
        final RecyclerView shops = cart.findViewById(R.id.buy_shop_Recy);
        Loop.until(() -> shops.getAdapter().getItemCount() == 1);
        // Ticking the whole shop selects its one line of two lamps.
        row(shops, 0).findViewById(R.id.check_AllShop).performClick();
        cart.findViewById(R.id.GoPay).performClick();

        final MallBuyDetailsActivity checkout = Loop.launch(shadowOf(cart).getNextStartedActivity());
        // The total 176.0 is two units at 88.0 each, with the Pick amount shown next to it.
        assertEquals("合计:￥176.0+1000Pick", text(checkout, R.id.MoneyCount));
        // 还没有收货地址：先去添加
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof VelvoVexDetermineDialog);
        // The dialog's "no" button is the one that leads to adding an address, starting the form
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_no).performClick();
        ShadowActivity.IntentForResult add = shadowOf(checkout).getNextStartedActivityForResult();
        final MyAddAddressActivity form = Loop.launch(add.intent);
        fillAddress(form, "张三", "13912345678", new int[]{2, 1, 1}, "科技园1号");
        assertEquals("广东省 深圳市 南山区", text(form, R.id.receiving_address));
        form.findViewById(R.id.submit).performClick();
        Loop.until(() -> form.isFinishing());
        // Robolectric does not hand results between these activities by itself, so the form's
        // result code and intent are delivered to checkout here.
        shadowOf(checkout).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Loop.until(() -> "收货地址:广东省 深圳市 南山区/科技园1号".equals(text(checkout, R.id.BuyerAdress)));

        checkout.findViewById(R.id.mall_submit).performClick();
        Loop.until(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.login_submit).performClick();
        // 支付宝替身答“未付款”：订单留在待付款里
        Loop.until(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancelled payment, checkout opens the order list.
        final MyOrderListActivity mine = Loop.launch(shadowOf(checkout).getNextStartedActivity());
        // The unpaid tab holds one order of 176.00 with status 1. The cart on the server is now
        // empty because the ordered items left it.
        Loop.until(() -> orders(mine, 1).getAdapter().getItemCount() == 1);
        MyMallOrderListBean o = order(orders(mine, 1), 0);
        assertEquals("176.00", o.getProductAmountTotal());
        assertEquals(1, o.getOrderStatusNo());
        assertEquals("共计2个商品，合计：￥176.00+1000Pick", text(row(orders(mine, 1), 0), R.id.order_user_base_context));
        assertEquals(0, ToolsUtil.initData().listShoppingCar(BaseAppction.firshUserBean.getUid(), 1)
                .toBlocking().single().getData().size());
    }

    @Test
    public void aCheckoutPaidThroughWeChatEndsOnTheResultScreen() throws Exception {
        Accounts.home("13850000101", "secret1");
        // The address is added straight through the API, so checkout finds it without using the
        // form.
        ToolsUtil.initData().addMyAddress("", BaseAppction.firshUserBean.getUid(), "13912345678",
                "上海市 上海市 徐汇区/漕溪北路1号", "孙七", 1).toBlocking().single();
        final CommodityDetailsActivity details = commodity("签名照");
        details.findViewById(R.id.add_BuyPay).performClick();
        popup().getContentView().findViewById(R.id.login_submit).performClick();
        final MallBuyDetailsActivity checkout = Loop.launch(shadowOf(details).getNextStartedActivity());
        // Waiting for the receiver's name means the default address has loaded before submitting.
        Loop.until(() -> "孙七".equals(text(checkout, R.id.BuyerName)));
        checkout.findViewById(R.id.mall_submit).performClick();
        Loop.until(() -> popup().getContentView().findViewById(R.id.pay_Weixin) != null);
        View pay = popup().getContentView();
        pay.findViewById(R.id.pay_Weixin).performClick();
        pay.findViewById(R.id.login_submit).performClick();
        // 等微信下单的回复到了、结算页登记为微信支付结果的接收方
        final java.lang.reflect.Field receiver = WXPayEntryActivity.class.getDeclaredField("payonCall");
        receiver.setAccessible(true);
        Loop.until(() -> receiver.get(null) == checkout);
        // 测试替微信答“已付款”：微信把结果交给 WXPayEntryActivity，计费服务通知后端
        WXPayEntryActivity wx = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        PayResp paid = new PayResp();
        // In the WeChat SDK, errCode 0 means the payment succeeded.
        paid.errCode = 0;
        wx.onResp(paid);
        // Takes the newest unpaid order's number and marks it paid through Payments, so the server
        // state matches the result screen.
        String no = ToolsUtil.initData().listOrder(BaseAppction.firshUserBean.getUid(), 1, 1)
                .toBlocking().single().getData().get(0).getOrNo();
        Payments.paid(no);

        final BuyResultActivity result = Loop.launch(shadowOf(checkout).getNextStartedActivity());
        // The amount on the result screen is the single 39.9 good.
        assertEquals("实付￥39.9", text(result, R.id.Buy_MoneyCount));
        result.findViewById(R.id.Buy_GoOrderDetails).performClick();
        final MyOrderListActivity mine = Loop.launch(shadowOf(result).getNextStartedActivity());
        // Once paid, the order moves to tab 2 with the "待发货" label.
        Loop.until(() -> orders(mine, 2).getAdapter().getItemCount() == 1);
        assertEquals("待发货", text(row(orders(mine, 2), 0), R.id.order_user_state));
    }

    /** 下一笔商品订单（与结算页同样的 Gson 正文），返回订单号 */
    static String orderGoods(String name, int count) {
        // Builds the same Gson body as the checkout screen: a list of one order with one line,
        // with ids and counts given as strings. It returns the new order's number from the reply's
        // data.
        MallOrderListBean order = new MallOrderListBean();
        order.setUid("" + BaseAppction.firshUserBean.getUid());
        order.setShopId("" + STAR);
        order.setProductName("李四");
        order.setProductPhone("13912345678");
        order.setProductAddress("浙江省 杭州市 西湖区/文三路2号");
        order.setRemarks("");
        MallOrderListBean.ListDetailBean line = new MallOrderListBean.ListDetailBean();
        line.setCommyId(goods(name));
        line.setProductNumber("" + count);
        order.setListDetail(Collections.singletonList(line));
        return ToolsUtil.initData().add_order_shop(new Gson().toJson(Collections.singletonList(order)))
                .toBlocking().single().getData().toString();
    }

    static int stock(String name) {
        // Reads the remaining stock from the good's detail record.
        return ToolsUtil.initData().commity_XQ(0, goods(name)).toBlocking().single().getData().getSnumber();
    }

    static MyOrderListActivity myOrders(int pageIndex) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class);
        // The pageIndex extra chooses which tab the order list opens on.
        intent.putExtra("pageIndex", pageIndex);
        return Loop.launch(intent);
    }

    @Test
    public void cancelThenDeleteAGoodsOrder() throws Exception {
        Accounts.home("13850000041", "secret1");
        // Ordering three takes three from stock at once, and cancelling gives them back.
        int before = stock("签名照");
        orderGoods("签名照", 3);
        assertEquals(before - 3, stock("签名照"));
        final MyOrderListActivity mine = myOrders(0);
        Loop.until(() -> orders(mine, 0).getAdapter().getItemCount() == 1);
        assertEquals("待付款", text(row(orders(mine, 0), 0), R.id.order_user_state));

        row(orders(mine, 0), 0).findViewById(R.id.order_user_del_order).performClick();
        Loop.until(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交易关闭", text(row(orders(mine, 0), 0), R.id.order_user_state));
        assertEquals(before, stock("签名照"));

        // On a closed order, the same button that confirms on other orders deletes it.
        row(orders(mine, 0), 0).findViewById(R.id.order_user_affirm_order).performClick();
        Loop.until(() -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders(mine, 0).getAdapter().getItemCount());
        // The server's listing for the deleted order is empty too, not just the screen's list.
        assertEquals(0, ToolsUtil.initData().listOrder(BaseAppction.firshUserBean.getUid(), 5, 1)
                .toBlocking().single().getData().size());
    }

    @Test
    public void payAgainFromTheUnpaidTabStaysUnpaid() throws Exception {
        Accounts.home("13850000051", "secret1");
        orderGoods("签名照", 1);
        final MyOrderListActivity mine = myOrders(1);
        Loop.until(() -> orders(mine, 1).getAdapter().getItemCount() == 1);
        // On an unpaid order, the affirm button opens the payment popup for that order's amount.
        row(orders(mine, 1), 0).findViewById(R.id.order_user_affirm_order).performClick();
        View pay = popup().getContentView();
        assertEquals("￥39.90", text(pay, R.id.pay_MoneyCount));
        // 微信：没有装微信，请求发不出去，订单仍待付款
        pay.findViewById(R.id.pay_Weixin).performClick();
        pay.findViewById(R.id.login_submit).performClick();
        // After 500 ms the popup is still showing: the WeChat attempt neither closed it nor
        // finished the order.
        Loop.advance(500);
        assertTrue(popup().isShowing());
        // 支付宝替身答“未付款”
        pay.findViewById(R.id.pay_Zhifubao).performClick();
        pay.findViewById(R.id.login_submit).performClick();
        Loop.until(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        // The order stays in the unpaid tab, and on the server, after both attempts.
        assertEquals(1, orders(mine, 1).getAdapter().getItemCount());
        assertEquals(1, ToolsUtil.initData().listOrder(BaseAppction.firshUserBean.getUid(), 1, 1)
                .toBlocking().single().getData().size());
    }

    @Test
    public void seeAShippedOrdersDetailsAndConfirmReceipt() throws Exception {
        Accounts.home("13850000061", "secret1");
        String no = orderGoods("应援灯牌", 1);
        // The order is paid and then shipped with a tracking number, so it shows up in tab 3.
        Payments.paid(no);
        Backend.shipped(no, "SF1234567890");
        final MyOrderListActivity mine = myOrders(3);
        Loop.until(() -> orders(mine, 3).getAdapter().getItemCount() == 1);
        row(orders(mine, 3), 0).findViewById(R.id.order_user_look_order).performClick();

        final MyOrderDetailsActivity details = Loop.launch(shadowOf(mine).getNextStartedActivity());
        // Waiting for the tracking line means the details have loaded before the address and state
        // are checked.
        Loop.until(() -> "物流单号：SF1234567890".equals(text(details, R.id.order_wuliu_code)));
        assertEquals("收货地址：浙江省 杭州市 西湖区/文三路2号", text(details, R.id.BuyerAdress));
        assertEquals("待收货", text(details, R.id.order_Shop_state));
        details.findViewById(R.id.order_user_affirm_order_Layout).performClick();
        Loop.until(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已完成", text(details, R.id.order_Shop_state));
        // After confirming, the server lists this order under status 4.
        assertEquals(no, ToolsUtil.initData().listOrder(BaseAppction.firshUserBean.getUid(), 4, 1)
                .toBlocking().single().getData().get(0).getOrNo());
        // 返回：“待收货”标签重新加载，已没有订单
        ShadowToast.reset();
        details.findViewById(R.id.base_title_back).performClick();
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders(mine, 3).getAdapter().getItemCount());
        ViewPager pager = mine.findViewById(R.id.myorder_list_Viewpager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.not_Data).getVisibility());
    }

    @Test
    public void aRotatedOrderListStillReloadsAfterConfirmingReceipt() throws Exception {
        Accounts.home("13850000111", "secret1");
        String no = orderGoods("应援灯牌", 1);
        Payments.paid(no);
        Backend.shipped(no, "SF1234567890");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class);
        intent.putExtra("pageIndex", 3);
        // The controller is kept so the list can be recreated while the details screen is open.
        ActivityController<MyOrderListActivity> mine = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup();
        Loop.until(() -> orders(mine.get(), 3).getAdapter().getItemCount() == 1);
        row(orders(mine.get(), 3), 0).findViewById(R.id.order_user_look_order).performClick();
        final MyOrderDetailsActivity details = Loop.launch(shadowOf(mine.get()).getNextStartedActivity());
        // After recreate, mine.get() returns the new activity. The later checks show the reload
        // after confirming still reaches that new instance.
        mine.recreate();  // 屏幕旋转：详情页底下的订单列表重建
        Loop.until(() -> "待收货".equals(text(details, R.id.order_Shop_state)));
        details.findViewById(R.id.order_user_affirm_order_Layout).performClick();
        Loop.until(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        details.findViewById(R.id.base_title_back).performClick();
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders(mine.get(), 3).getAdapter().getItemCount());
    }

    @Test
    public void theFavouritesListOpensAGoodAndForgetsItOnceUnfavourited() throws Exception {
        Accounts.home("13850000071", "secret1");
        commodity("签名照").findViewById(R.id.likeb_Layout).performClick();
        Loop.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        commodity("应援灯牌").findViewById(R.id.likeb_Layout).performClick();
        Loop.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarCommdityListActivity.class);
        intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
        ActivityController<StarCommdityListActivity> screen = Robolectric.buildActivity(StarCommdityListActivity.class, intent).setup();
        final RecyclerView list = screen.get().findViewById(R.id.RecyclerView_item);
        // Both favourites are listed, newest first.
        Loop.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("应援灯牌", text(row(list, 0), R.id.star_commdity_name));
        row(list, 0).findViewById(R.id.star_commdity_Layout).performClick();

        final CommodityDetailsActivity details = Loop.launch(shadowOf(screen.get()).getNextStartedActivity());
        Loop.until(() -> "已收藏".equals(text(details, R.id.likeb_Text)));
        details.findViewById(R.id.likeb_Layout).performClick();
        Loop.until(() -> "收藏".equals(text(details, R.id.likeb_Text)));
        // Driving the list's lifecycle back to resumed stands for returning from details. That
        // makes it reload, now without the unfavourited good.
        screen.pause().stop().restart().start().resume();
        Loop.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("签名照", text(row(list, 0), R.id.star_commdity_name));

        // 取消最后一件：回到列表时列表清空，显示“无数据”
        row(list, 0).findViewById(R.id.star_commdity_Layout).performClick();
        final CommodityDetailsActivity last = Loop.launch(shadowOf(screen.get()).getNextStartedActivity());
        Loop.until(() -> "已收藏".equals(text(last, R.id.likeb_Text)));
        last.findViewById(R.id.likeb_Layout).performClick();
        Loop.until(() -> "收藏".equals(text(last, R.id.likeb_Text)));
        ShadowToast.reset();
        // With the last favourite removed, the reload shows the empty-list toast and the NoData
        // view.
        screen.pause().stop().restart().start().resume();
        Loop.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.NoData).getVisibility());
    }

    @Test
    public void manageAddressesAddEditSetDefaultAndDelete() throws Exception {
        Accounts.home("13850000081", "secret1");
        final MyAddressActivity list = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class));
        final RecyclerView rows = list.findViewById(R.id.receiving_address_RecyclerView);
        for (String name : new String[]{"王五", "赵六"}) {
            list.findViewById(R.id.add_address).performClick();
            // Each address goes through the form for a result, with the result handed back by
            // hand, as at checkout.
            ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
            final MyAddAddressActivity form = Loop.launch(add.intent);
            fillAddress(form, name, "13912345678", new int[]{0, 0, 2}, "建国路8号");
            form.findViewById(R.id.submit).performClick();
            Loop.until(() -> form.isFinishing());
            shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        }
        Loop.until(() -> rows.getAdapter().getItemCount() == 2);
        // 最新的在前；第一个地址成了默认地址
        assertEquals("赵六", text(row(rows, 0), R.id.receiving_name));
        // The list joins region and street with a space.
        assertEquals("北京市 北京市 朝阳区 建国路8号", text(row(rows, 0), R.id.receiving_address));
        // The older address, now the second row, is the default.
        assertTrue(((RadioButton) row(rows, 1).findViewById(R.id.receiving_radio)).isChecked());

        // Setting the newer address as default ticks its radio button, and the server's default
        // then returns it.
        row(rows, 0).findViewById(R.id.SetDefault).performClick();
        Loop.until(() -> ((RadioButton) row(rows, 0).findViewById(R.id.receiving_radio)).isChecked());
        assertEquals("赵六", ToolsUtil.initData().listMrAddress(BaseAppction.firshUserBean.getUid())
                .toBlocking().single().getData().getAdname());

        row(rows, 1).findViewById(R.id.receiving_set).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        final MyAddAddressActivity form = Loop.launch(edit.intent);
        // Editing opens the form filled with the saved region and street. Only the name is
        // changed.
        assertEquals("北京市 北京市 朝阳区", text(form, R.id.receiving_address));
        assertEquals("建国路8号", text(form, R.id.details_Address));
        ((EditText) form.findViewById(R.id.Collect_goodsPerson)).setText("王小五");
        form.findViewById(R.id.submit).performClick();
        Loop.until(() -> form.isFinishing());
        shadowOf(list).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Loop.until(() -> "王小五".equals(text(row(rows, 1), R.id.receiving_name)));

        // Deleting leaves one address in the list and on the server.
        row(rows, 1).findViewById(R.id.receiving_del).performClick();
        Loop.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, ToolsUtil.initData().listAddress(BaseAppction.firshUserBean.getUid(), 1)
                .toBlocking().single().getData().size());
    }

    @Test
    public void theAddressFormRefusesAnAddressWithoutARegion() throws Exception {
        Accounts.home("13850000091", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddAddressActivity.class);
        // The Type extra puts the form in add mode.
        intent.putExtra("Type", "添加");
        MyAddAddressActivity form = Loop.launch(intent);
        // 收货人、电话都对，但没选地区：提示被最后那句“信息有误”盖过（ToastUtil 复用同一个 Toast），也不发请求
        ((EditText) form.findViewById(R.id.Collect_goodsPerson)).setText("王五");
        ((EditText) form.findViewById(R.id.Contact_Number)).setText("13912345678");
        ((EditText) form.findViewById(R.id.details_Address)).setText("建国路8号");
        // 打开地区选择、关上、再打开：省份一样多
        int[] provinces = new int[2];
        // Opening and closing the picker twice must show the same number of provinces, which would
        // catch a list that grows on every opening.
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.add_receiving_popwindow).performClick();
            Loop.idle();
            View picker = form.getFragmentManager().findFragmentByTag("AddressDialogFragment").getView();
            provinces[i] = picker.<RecyclerView>findViewById(R.id.add_address_RecyclerView).getAdapter().getItemCount();
            picker.findViewById(R.id.popwindow_colse).performClick();
            Loop.idle();
        }
        assertEquals(provinces[0], provinces[1]);
        form.findViewById(R.id.submit).performClick();
        assertEquals("你填写的信息有误", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择", text(form, R.id.receiving_address));
        // Waiting 500 ms before asking the server shows that no address request was sent.
        Loop.advance(500);
        assertTrue(ToolsUtil.initData().listAddress(BaseAppction.firshUserBean.getUid(), 1)
                .toBlocking().single().getData().isEmpty());
    }

    @Test
    public void buyAVoiceMessageFromTheStarLeavesItUnpaid() throws Exception {
        Accounts.home("13850000001", "secret1");
        // Opens the star's profile page, where the voice-message entry is found.
        final PersonalHomepageActivity page = ProfileTest.open(STAR);
        Loop.until(() -> "星星".equals(text(page, R.id.user_name)));
        page.findViewById(R.id.Secret_Language).performClick();
        final SecretLanguageTemplateActivity templates = Loop.launch(shadowOf(page).getNextStartedActivity());
        final RecyclerView list = templates.findViewById(R.id.RecyclerView_item);
        // The star starts with two templates. Buying the first opens its details.
        Loop.until(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.yuyinTemplate_Buy).performClick();

        final SecretLanguageTemplateDetailsActivity details = Loop.launch(shadowOf(templates).getNextStartedActivity());
        assertEquals("生日祝福", text(details, R.id.order_yuyindetails_commodity_title));
        ((EditText) details.findViewById(R.id.RemarksText)).setText("祝我生日快乐");
        details.findViewById(R.id.buying).performClick();
        Loop.until(() -> popup() != null && popup().isShowing());
        PopupWindow pay = popup();
        // The popup shows the template's price of 52.00.
        assertEquals("￥52.00", text(pay.getContentView(), R.id.pay_MoneyCount));
        pay.getContentView().findViewById(R.id.login_submit).performClick();
        // 支付宝替身答“未付款”：代码转去待付款订单
        Loop.until(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(details).getNextStartedActivity();
        // The unpaid outcome sends the user to the order list with pageIndex 1, the unpaid tab.
        assertEquals(1, next.getIntExtra("pageIndex", 0));

        final MyOrderListActivity mine = Loop.launch(next);
        Loop.until(() -> orders(mine, 1).getAdapter().getItemCount() == 1);
        View voice = row(orders(mine, 1), 0);
        assertEquals("生日祝福", text(voice, R.id.order_yuyin_commodity_title));
        assertEquals("￥52.00", text(voice, R.id.order_yuyin_discount_pirce));
        // The voice order appears in the unpaid tab with order type 2.
        assertEquals(2, order(orders(mine, 1), 0).getOrderType());
    }
}
