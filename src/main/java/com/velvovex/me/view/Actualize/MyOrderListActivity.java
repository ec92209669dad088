/*
 * Hosts five order-list fragments in a ViewPager tied to a TabLayout, and opens on the page given
 * by the "pageIndex" extra. Tabs are built from tabStrs and the fragments list is filled in the
 * same order, so tab position i and page i always refer to the same fragment. A tab listener moves
 * the pager when a tab is selected, and a TabLayoutOnPageChangeListener moves the tab when the
 * user swipes, which keeps the two in step. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. It reloads a fragment only when that fragment's action arrives with
 * UserState 1 while its page is the one showing.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.me.view.Actualize.Fragment.MallOrder.AllOrderListFrgament;
import com.velvovex.me.view.Actualize.Fragment.MallOrder.CompleteOrderListFrgament;
import com.velvovex.me.view.Actualize.Fragment.MallOrder.NotDeliveryOrderListFrgament;
import com.velvovex.me.view.Actualize.Fragment.MallOrder.NotPayOrderListFrgament;
import com.velvovex.me.view.Actualize.Fragment.MallOrder.NotReceiveOrderListFrgament;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends FragmentActivity implements View.OnClickListener {
    private Intent intent;
    private IntentFilter intentFilter;
    /**
     * Page to open first; it is read from the launching intent and applied only after initData has
     * given the pager its adapter.
     */
    private int pageIndex = 0;
    private Activity mActivity;
    private ViewPager myorder_list_Viewpager;
    private TabLayout order_TabLayout;
    private List<Fragment> fragments;
    private UserVFragementAdapter userVFragementAdapter;
    private AllOrderListFrgament allOrderFragment;
    private NotPayOrderListFrgament notPayOrderFragment;
    private NotDeliveryOrderListFrgament notDeliveryOrderListFrgament;
    private NotReceiveOrderListFrgament notReceiveOrderListFrgament;
    private CompleteOrderListFrgament completeOrderListFrgament;
    private RefreshStateReceiver refreshStateReceiver;

    private ImageView base_title_back;
    private TextView base_title_name;

    /**
     * Tab titles, in the same order as the fragments list; the receiver relies on that order
     * through the fixed page numbers 0, 1, 3 and 4.
     */
    private String[] tabStrs = (new String[]{"全部", "待付款", "待发货", "待收货", "已完成"});

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_myorder_list_layout);

        AppManager.getAppManager().addActivity(this);
        mActivity = this;
        intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, the first tab.
            pageIndex = intent.getIntExtra("pageIndex", 0);
        }
        // Four actions are registered, and each maps to one fragment in RefreshStateReceiver; this
        // registration is paired with unregisterReceiver in onDestroy.
        refreshStateReceiver = new RefreshStateReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("未付款");
        intentFilter.addAction("待收货");
        intentFilter.addAction("已完成");
        intentFilter.addAction("所有");
        registerReceiver(refreshStateReceiver, intentFilter);
        initView();
        initData();
        setOpation();
        // This must follow initData, because before that the pager has no pages to select. For
        // example, pageIndex 3 opens the fourth page, and the page-change listener then selects
        // the matching tab.
        myorder_list_Viewpager.setCurrentItem(pageIndex);
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        myorder_list_Viewpager = (ViewPager) findViewById(R.id.myorder_list_Viewpager);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        order_TabLayout = (TabLayout) findViewById(R.id.order_TabLayout);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    private void initData() {
        for (int i = 0; i < tabStrs.length; i++) {
            TabLayout.Tab tab = order_TabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabStrs[i]);
            order_TabLayout.addTab(tab);
        }
        // dip2px converts 19 dp into pixels for the current screen density before the tab width is
        // set.
        ToolsUtil.setTabWidth(order_TabLayout, ToolsUtil.dip2px(this, 19.0F));
        base_title_name.setText("我的订单");
        // Each fragment passes through reuseRestored with the support FragmentManager before it is
        // stored. The stored fields are the same objects placed in the fragments list, so the
        // receiver's LoadData calls reach the pages the adapter shows.
        allOrderFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new AllOrderListFrgament());
        notPayOrderFragment = ToolsUtil.reuseRestored(getSupportFragmentManager(), new NotPayOrderListFrgament());
        notDeliveryOrderListFrgament = ToolsUtil.reuseRestored(getSupportFragmentManager(), new NotDeliveryOrderListFrgament());
        notReceiveOrderListFrgament = ToolsUtil.reuseRestored(getSupportFragmentManager(), new NotReceiveOrderListFrgament());
        completeOrderListFrgament = ToolsUtil.reuseRestored(getSupportFragmentManager(), new CompleteOrderListFrgament());
        fragments = new ArrayList<>();
        fragments.add(allOrderFragment);
        fragments.add(notPayOrderFragment);
        fragments.add(notDeliveryOrderListFrgament);
        fragments.add(notReceiveOrderListFrgament);
        fragments.add(completeOrderListFrgament);
        userVFragementAdapter = new UserVFragementAdapter(getSupportFragmentManager(), fragments);
        myorder_list_Viewpager.setAdapter(userVFragementAdapter);
        // With five pages, a limit of 5 covers all four pages beside the current one, so the pager
        // keeps every fragment in place instead of destroying it when it is scrolled away.
        myorder_list_Viewpager.setOffscreenPageLimit(5);
        order_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position can be used directly as the page index because tabs and
                // fragments were added in the same order.
                myorder_list_Viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Links the opposite direction: a swipe in the pager selects the matching tab.
        myorder_list_Viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(order_TabLayout));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshStateReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                finish();
                break;
        }
    }

    /**
     * Each action is checked against one page index, and LoadData runs only when UserState is 1
     * and that page is current. For example, "待收货" with UserState 1 while page 3 is showing
     * reloads notReceiveOrderListFrgament, while the same broadcast on page 0 does nothing.
     */
    class RefreshStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which never triggers a reload.
            int UserState = intent.getIntExtra("UserState", 0);
            if (intent.getAction().equals("未付款")) {
                if (UserState == 1 && myorder_list_Viewpager.getCurrentItem() == 1) {
                    notPayOrderFragment.LoadData();
                }
            } else if (intent.getAction().equals("待收货")) {
                if (UserState == 1 && myorder_list_Viewpager.getCurrentItem() == 3) {
                    notReceiveOrderListFrgament.LoadData();
                }
            } else if (intent.getAction().equals("已完成")) {
                if (UserState == 1 && myorder_list_Viewpager.getCurrentItem() == 4) {
                    completeOrderListFrgament.LoadData();
                }
            } else if (intent.getAction().equals("所有")) {
                if (UserState == 1 && myorder_list_Viewpager.getCurrentItem() == 0) {
                    allOrderFragment.LoadData();
                }
            }
        }
    }
}
