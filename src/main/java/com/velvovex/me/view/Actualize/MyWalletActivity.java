/*
 * Hosts the wallet screen, where two tabs over a ViewPager show MyPickFragment and
 * MyBalanceFragment in that order. The presenter asks for the wallet of the user's uid on create,
 * on every resume and after a RESULT_OK for request code 1093. Each reply with status 0 and data
 * is handed as one WalletBean to both fragments. The right-hand title text opens
 * MyWalletDetailListActivity.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.MyWalletFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyWalletPrepenter;
import com.velvovex.me.presenter.Interface.IMyWalletPrepenter;
import com.velvovex.me.view.Actualize.Fragment.MyBalanceFragment;
import com.velvovex.me.view.Actualize.Fragment.MyPickFragment;
import com.velvovex.me.view.Interface.IMyWalletView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends FragmentActivity implements IMyWalletView, View.OnClickListener {
    /**
     * Tab labels by index; their order must match the fragments list built in setOpation, where 0
     * is MyPickFragment and 1 is MyBalanceFragment.
     */
    private String[] tabStrs = {"我的饭票", "我的余额"};
    private TabLayout my_userwallet_TabLayout;
    private ViewPager my_userwallet_ViewPager;

    private BaseBean baseBean;
    private ImageView base_title_back;//顶部标题返回
    private TextView title_right;//右边标题
    private Activity mActivity;
    private FirshUserBean firshUserBean;

    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    private IMyWalletPrepenter myWalletPrepenter;
    private WalletBean walletBean;

    private MyBalanceFragment myBalanceFragment;
    private MyPickFragment myPickFragment;
    private MyWalletFragementAdapter myWalletFragementAdapter;
    private List<Fragment> fragments;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_userwallet_layout);
        AppManager.getAppManager().addActivity(MyWalletActivity.this);
        mActivity = this;

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        firshUserBean = BaseAppction.firshUserBean;
        myWalletPrepenter = new MyWalletPrepenter(this);
        // Sent before the views and fragments exist; onResume, which follows onCreate, sends the
        // same request again.
        myWalletPrepenter.loadMeMoney(firshUserBean.getUid());
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);


    }


    private void initView() {
        my_userwallet_ViewPager = (ViewPager) findViewById(R.id.my_userwallet_ViewPager);
        //返回
        base_title_back = (ImageView) this.findViewById(R.id.base_title_back);
        title_right = (TextView) this.findViewById(R.id.title_right);
        my_userwallet_TabLayout = (TabLayout) findViewById(R.id.my_userwallet_TabLayout);
    }

    /**
     * Public entry point that sends the same wallet request for the stored uid; the reply arrives
     * in OnSucceedList.
     */
    public void loadMeMoney() {
        myWalletPrepenter.loadMeMoney(firshUserBean.getUid());
    }


    private void setOpation() {
        //返回，明细
        base_title_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The fragments are kept in fields so OnSucceedList can push wallet data into them
        // directly.
        myPickFragment = new MyPickFragment();
        myBalanceFragment = new MyBalanceFragment();
        fragments = new ArrayList<>();
        fragments.add(myPickFragment);//我的饭票
        fragments.add(myBalanceFragment);//我的余额
        myWalletFragementAdapter = new MyWalletFragementAdapter(getSupportFragmentManager(), fragments);
    }

    private void initData() {

        // Adds one tab per label and tags each tab with its index.
        for (int i = 0; i < tabStrs.length; i++) {
            TabLayout.Tab tab = my_userwallet_TabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabStrs[i]);
            my_userwallet_TabLayout.addTab(tab);
        }
        ToolsUtil.setTabWidth(my_userwallet_TabLayout, 170);
        my_userwallet_ViewPager.setAdapter(myWalletFragementAdapter);
        my_userwallet_ViewPager.setCurrentItem(0);
        // A tab tap moves the pager with animation, and the page listener below moves the tab on a
        // swipe, so the two stay in step.
        my_userwallet_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                my_userwallet_ViewPager.setCurrentItem(tab.getPosition(), true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        my_userwallet_ViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(my_userwallet_TabLayout));

    }


    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.base_title_back:
                finish();
                break;
            case R.id.title_right:
                //明细
                intent.setClass(mActivity, MyWalletDetailListActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }


    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK for request code 1093 reloads the wallet; other codes do nothing.
                case 1093:
                    myWalletPrepenter.loadMeMoney(firshUserBean.getUid());

                    break;

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, for example from the detail list.
        myWalletPrepenter.loadMeMoney(firshUserBean.getUid());
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "我的钱包":
                // Only a status 0 reply with non-null data reaches the fragments; otherwise they
                // keep the data they last received.
                if (baseBean.getStatus() == 0) {
                    if (baseBean.getData() != null) {
                        walletBean = (WalletBean) baseBean.getData();
                        myPickFragment.setWalletBean(walletBean);//传给我的饭票
                        myBalanceFragment.setBalance(walletBean);//传给我的余额
                    }

                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false does anything; the dialog is shown through showLoading.
        if (enable == false) {
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }


}
