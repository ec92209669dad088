/*
 * Hosts a four-tab voice-order screen: a ViewPager of four order-list fragments with a matching
 * row of four tab labels and a sliding underline. Tapping a label jumps the pager to that index
 * and recolors the labels. Dragging the pager moves the underline in proportion to the scroll and
 * recolors the labels from the scroll position. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, forwards a TakeType extra to the first or second fragment, depending
 * on which of its two actions arrived. Label index i and fragment index i must stay in the same
 * order for tabs, colors and pages to agree.
 */
package com.velvovex.me.view.Actualize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.me.view.Actualize.Fragment.YuyinOrder.CancelRecordFragment;
import com.velvovex.me.view.Actualize.Fragment.YuyinOrder.NotRecordingFragment;
import com.velvovex.me.view.Actualize.Fragment.YuyinOrder.SendRecordFragment;
import com.velvovex.me.view.Actualize.Fragment.YuyinOrder.YuyinOrderListFragment;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音订单页
 */
public class YuyinOrderListActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView base_title_back;
    private TextView base_title_name;
    private TextView mall_myorder_all;
    private TextView mall_myorder_not_pay;
    private TextView mall_myorder_not_deliver;
    private TextView mall_myorder_not_Receiving;
    private ViewPager Yuyinorder_list_Viewpager;
    private View order_list_line;
    /**
     * Tab labels in page order; TextColors relies on index i here matching page i of the pager.
     */
    private List<TextView> textViewList;
    private List<Fragment> fragments;
    private YuyinOrderListFragment yuyinOrderListFragment;
    private NotRecordingFragment notRecordingFragment;
    private SendRecordFragment sendRecordFragment;
    private CancelRecordFragment cancelRecordFragment;
    private UserVFragementAdapter userVFragementAdapter;
    /**
     * Screen width in pixels, and a quarter of it, which is the underline's horizontal step per
     * page; both are set in initTabLineWidth.
     */
    int screenWidth;
    int singleWidth;
    private RefreshYuyinStateReceiver refreshYuyinStateReceiver;
    private IntentFilter intentFilter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyin_order_list_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        refreshYuyinStateReceiver = new RefreshYuyinStateReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("所有");
        intentFilter.addAction("未录制");
        // Only the two actions added above reach the receiver; the registration is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(refreshYuyinStateReceiver,intentFilter);
        initView();
        initData();
        // Must follow initView, since it reads order_list_line's layout params, and must set
        // singleWidth before the first scroll callback uses it.
        initTabLineWidth();
        setOpation();
    }

    private void initView() {
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("语音订单");
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        Yuyinorder_list_Viewpager = (ViewPager) findViewById(R.id.Yuyinorder_list_Viewpager);
        order_list_line = (View) findViewById(R.id.order_list_line);
        mall_myorder_all = (TextView) findViewById(R.id.mall_myorder_all);
        mall_myorder_not_pay = (TextView) findViewById(R.id.mall_myorder_not_pay);
        mall_myorder_not_deliver = (TextView) findViewById(R.id.mall_myorder_not_deliver);
        mall_myorder_not_Receiving = (TextView) findViewById(R.id.mall_myorder_not_Receiving);
        textViewList = new ArrayList<>();
        textViewList.add(mall_myorder_all);
        textViewList.add(mall_myorder_not_pay);
        textViewList.add(mall_myorder_not_deliver);
        textViewList.add(mall_myorder_not_Receiving);
    }

    private void initData() {
        fragments = new ArrayList<>();
        yuyinOrderListFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new YuyinOrderListFragment());
        notRecordingFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new NotRecordingFragment());
        sendRecordFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new SendRecordFragment());
        cancelRecordFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new CancelRecordFragment());
        fragments.add(yuyinOrderListFragment);
        fragments.add(notRecordingFragment);
        fragments.add(sendRecordFragment);
        fragments.add(cancelRecordFragment);
        userVFragementAdapter = new UserVFragementAdapter(this.getSupportFragmentManager(),fragments);
        Yuyinorder_list_Viewpager.setAdapter(userVFragementAdapter);
        // With four pages, a limit of 4 keeps every fragment attached while paging, so none is
        // destroyed and rebuilt when the user moves between tabs.
        Yuyinorder_list_Viewpager.setOffscreenPageLimit(4);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        mall_myorder_all.setOnClickListener(this);
        mall_myorder_not_pay.setOnClickListener(this);
        mall_myorder_not_deliver.setOnClickListener(this);
        mall_myorder_not_Receiving.setOnClickListener(this);
        Yuyinorder_list_Viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int newLeft;
                if (position == 0) {
                    // The left margin grows linearly with the drag. With a 1080 px screen,
                    // singleWidth is 270, so halfway from page 1 to page 2 (position 1, offset
                    // 0.5) the margin is 270 + 135 = 405 px plus 40 dp.
                    newLeft = (int) (singleWidth * position + singleWidth * positionOffset + ToolsUtil.dip2px(YuyinOrderListActivity.this,40));
                } else {
                    newLeft = (int) (singleWidth * position + singleWidth * positionOffset + ToolsUtil.dip2px(YuyinOrderListActivity.this,40));
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) order_list_line.getLayoutParams();
                lp.leftMargin = newLeft;
                order_list_line.setLayoutParams(lp);
                // position is the left-hand page of the current drag, so during a drag the
                // highlight stays on that page and moves right only once the next page is fully in
                // place.
                TextColors(position);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化滑动下划线的宽度
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) order_list_line.getLayoutParams();
        singleWidth = screenWidth / 4;
        // The underline is fixed at 20 dp wide; only its left margin changes as the pager scrolls.
        lp.width = ToolsUtil.dip2px(this,20);
        order_list_line.setLayoutParams(lp);
    }

    /**
     * 文字变色
     */
    public void TextColors(int postion){
        // Only the label at postion gets color_0808, and all others get text_color; a postion
        // outside 0..3 leaves every label in text_color.
        for(int i=0;i<textViewList.size();i++){
            if(postion != i){
                textViewList.get(i).setTextColor(getResources().getColor(R.color.text_color));
            }else{
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_0808));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.mall_myorder_all:
                // Calls TextColors directly as well as through the scroll callback, so the label
                // color changes at once on a tap.
                Yuyinorder_list_Viewpager.setCurrentItem(0);
                TextColors(0);
                break;
            case R.id.mall_myorder_not_pay:
                Yuyinorder_list_Viewpager.setCurrentItem(1);
                TextColors(1);
                break;
            case R.id.mall_myorder_not_deliver:
                Yuyinorder_list_Viewpager.setCurrentItem(2);
                TextColors(2);
                break;
            case R.id.mall_myorder_not_Receiving:
                Yuyinorder_list_Viewpager.setCurrentItem(3);
                TextColors(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshYuyinStateReceiver);
    }

    class RefreshYuyinStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TakeType is null if the sender left out the extra; it is passed on unchanged to the
            // fragment.
            String TakeType = intent.getStringExtra("TakeType");
            // The receiver is registered only for these two actions, so getAction is one of them:
            // '所有' goes to the first page's fragment and '未录制' to the second.
            if(intent.getAction().equals("所有")){
                yuyinOrderListFragment.RefashTakeState(TakeType);
            }else if(intent.getAction().equals("未录制")){
                notRecordingFragment.RefashTakeState(TakeType);
            }
        }
    }
}
