package com.velvovex.me;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.MyYuyinOrderListBean;
import com.velvovex.bean.me.VoicetemplateBean;
import com.velvovex.me.view.Actualize.MyOrderListActivity;
import com.velvovex.me.view.Actualize.MyOrderLogisticsDetailsActivity;
import com.velvovex.me.view.Actualize.YuyinSeeDetailsActivity;
import com.velvovex.me.view.Actualize.YuyinEditDetailsActivity;
import com.velvovex.me.view.Actualize.YuyinOrderListActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.backend.Backend;
import stubs.backend.Payments;

import static com.velvovex.me.Ui.popup;
import static com.velvovex.me.Ui.row;
import static com.velvovex.me.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 明星一方处理密语订单，物流详情：第一版里没有入口，直接打开。 */
@RunWith(RobolectricTestRunner.class)
public class StarSideTest {
    static final int STAR = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void freshServer() {
        Backend.reset();
    }

    /** 一位粉丝买下星星的第 i 个密语模板并已付款（付款由计费服务告知后端），返回订单号 */
    static String paidVoiceOrder(String phone, int i, String remarks) throws Exception {
        Accounts.home(phone, "secret1");
        VoicetemplateBean t = ToolsUtil.initData().list_Voice_me(STAR, 1).toBlocking().single().getData().get(i);
        MyYuyinOrderListBean order = new MyYuyinOrderListBean();
        order.setUid(BaseAppction.firshUserBean.getUid());
        order.setShopId(STAR);
        order.setProductTitle(t.getValue());
        order.setProductPrice(t.getMonery());
        order.setCommyId("" + t.getVid());
        order.setRemarks(remarks);
        String no = ToolsUtil.initData().add_order_shopYUYIN(new Gson().toJson(Collections.singletonList(order)))
                .toBlocking().single().getData().toString();
        Payments.paid(no);
        return no;
    }

    /** uid 在自己的手机上已登录（星星的账号不经本 app 注册）：首页读出其资料 */
    static void signedInAs(final int uid) throws Exception {
        SharedpreferencesUtil.setUserToken(RuntimeEnvironment.getApplication(), "session-" + uid);
        SharedpreferencesUtil.setUUid(RuntimeEnvironment.getApplication(), uid);
        SharedpreferencesUtil.setStart(RuntimeEnvironment.getApplication(), "1");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Loop.until(() -> BaseAppction.firshUserBean != null && BaseAppction.firshUserBean.getUid() == uid);
    }

    static void starSignedIn() throws Exception {
        signedInAs(STAR);
    }

    static RecyclerView tab(YuyinOrderListActivity list, int page) {
        android.support.v4.view.ViewPager pager = list.findViewById(R.id.Yuyinorder_list_Viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.RecyclerView_item);
    }

    /** 待录制标签里第一单的详情页 */
    static YuyinEditDetailsActivity firstToRecord(final YuyinOrderListActivity list) throws Exception {
        list.findViewById(R.id.mall_myorder_not_pay).performClick();
        Loop.until(() -> tab(list, 1).getAdapter().getItemCount() == 1);
        row(tab(list, 1), 0).findViewById(R.id.order_yuyin_look_order).performClick();
        final YuyinEditDetailsActivity details = Loop.launch(shadowOf(list).getNextStartedActivity());
        Loop.until(() -> "未录制".equals(text(details, R.id.order_yuyindetails_state)));
        return details;
    }

    static MallOrderDetailsBean order(String no) {
        return ToolsUtil.initData().load_Order_Xq(no).toBlocking().single().getData();
    }

    @Test
    public void theStarRecordsAVoiceMessageAndSendsIt() throws Exception {
        String no = paidVoiceOrder("13860000001", 0, "祝我生日快乐");
        int fan = BaseAppction.firshUserBean.getUid();
        starSignedIn();
        final YuyinOrderListActivity list = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), YuyinOrderListActivity.class));
        final YuyinEditDetailsActivity details = firstToRecord(list);
        assertEquals("祝我生日快乐", text(details, R.id.orderyuyindetailsliumsg));

        // 麦克风和存储是设备：授权、插好存储卡，录音时由测试替麦克风写下声音
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        details.findViewById(R.id.recording).performClick();
        final View rec = popup().getContentView();
        rec.findViewById(R.id.record_pay).performClick();
        File[] takes = new File(Environment.getExternalStorageDirectory(), "VelvoVex").listFiles();
        Files.write(takes[0].toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        Loop.until(() -> "3".equals(text(rec, R.id.record_time)));
        rec.findViewById(R.id.record_pay).performClick();
        rec.findViewById(R.id.record_load).performClick();
        assertEquals("发送", text(details, R.id.recording));
        assertEquals("00:03", text(details, R.id.yuyin_muiscTime));

        details.findViewById(R.id.recording).performClick();
        Loop.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        Loop.until(() -> tab(list, 1).getAdapter().getItemCount() == 0);
        MallOrderDetailsBean sent = order(no);
        assertEquals("3", sent.getVoiceTime());
        assertFalse(sent.getVoiceUrl().isEmpty());

        // 粉丝在“已完成”里看到这条密语，时长 3 秒
        signedInAs(fan);
        Intent done = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class);
        done.putExtra("pageIndex", 4);
        final MyOrderListActivity mine = Loop.launch(done);
        Loop.until(() -> ShopTest.orders(mine, 4).getAdapter().getItemCount() == 1);
        row(ShopTest.orders(mine, 4), 0).findViewById(R.id.order_yuyin_look_order).performClick();
        final YuyinSeeDetailsActivity heard = Loop.launch(shadowOf(mine).getNextStartedActivity());
        Loop.until(() -> "00:03".equals(text(heard, R.id.yuyin_muiscTime)));
    }

    @Test
    public void aTakeShorterThanThreeSecondsIsThrownAway() throws Exception {
        paidVoiceOrder("13860000021", 0, "");
        starSignedIn();
        final YuyinOrderListActivity list = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), YuyinOrderListActivity.class));
        YuyinEditDetailsActivity details = firstToRecord(list);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        details.findViewById(R.id.recording).performClick();
        View rec = popup().getContentView();
        rec.findViewById(R.id.record_pay).performClick();
        rec.findViewById(R.id.record_pay).performClick();
        assertEquals("您的录制时间不能少于3秒哦", ShadowToast.getTextOfLatestToast());
        rec.findViewById(R.id.record_load).performClick();
        assertEquals("您没有录制语音，快去录制吧", ShadowToast.getTextOfLatestToast());
        assertEquals("录制", text(details, R.id.recording));
    }

    @Test
    public void theStarRefusesAVoiceOrder() throws Exception {
        String no = paidVoiceOrder("13860000011", 1, "");
        starSignedIn();
        final YuyinOrderListActivity list = Loop.launch(new Intent(RuntimeEnvironment.getApplication(), YuyinOrderListActivity.class));
        YuyinEditDetailsActivity details = firstToRecord(list);
        details.findViewById(R.id.yuyin_decline).performClick();
        VelvoVexDetermineDialog sure = (VelvoVexDetermineDialog) ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.dialog_determine_yes).performClick();
        Loop.until(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, order(no).getOrderStatusNo());
        list.findViewById(R.id.mall_myorder_not_Receiving).performClick();
        Loop.until(() -> tab(list, 3).getAdapter().getItemCount() == 1);
        assertEquals("早安问候", text(row(tab(list, 3), 0), R.id.order_yuyin_commodity_title));
    }

    @Test
    public void theLogisticsDetailsScreenListsItsRows() throws Exception {
        MyOrderLogisticsDetailsActivity screen = Loop.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyOrderLogisticsDetailsActivity.class));
        assertEquals("物流详情", text(screen, R.id.base_title_name));
        RecyclerView rows = screen.findViewById(R.id.myorder_details_RecyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.my_order_details_twodot).getVisibility());
    }
}
