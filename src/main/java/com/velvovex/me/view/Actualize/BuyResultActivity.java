/*
 * Shows the amount paid, taken from the "MoneyCount" extra, after a purchase. From here the user
 * can open the order list, return home or go back. onCreate reads the extra, then fills the views
 * and wires the buttons.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;

public class BuyResultActivity extends BasePermissionActivity implements View.OnClickListener {

    private TextView BuyMoneyCount;
    private TextView BuystateText;
    private LinearLayout BuyBtnLayout;
    private TextView BuyGoOrderDetails;
    private TextView BuyGoHome;
    private TextView base_title_name;
    private ImageView base_title_back;
    private String MoneyCount;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_result_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        intent = getIntent();
        if (intent != null) {
            // MoneyCount stays null when no intent is present; string concatenation then renders
            // it as "null".
            MoneyCount = intent.getStringExtra("MoneyCount");
        }
        // initView must run before initData, which writes the amount into the view found here.
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        BuyMoneyCount = (TextView) findViewById(R.id.Buy_MoneyCount);
        BuystateText = (TextView) findViewById(R.id.Buy_state_Text);
        BuyBtnLayout = (LinearLayout) findViewById(R.id.Buy_Btn_Layout);
        BuyGoOrderDetails = (TextView) findViewById(R.id.Buy_GoOrderDetails);
        BuyGoHome = (TextView) findViewById(R.id.Buy_GoHome);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("支付订单");
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
    }

    private void initData() {
        BuyMoneyCount.setText("实付￥" + MoneyCount);
    }

    private void setOpation() {
        BuyGoOrderDetails.setOnClickListener(this);
        BuyGoHome.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.Buy_GoOrderDetails:
                intent.setClass(this, MyOrderListActivity.class);
                // Opens the order list with "pageIndex" set to 2.
                intent.putExtra("pageIndex", 2);
                startActivity(intent);
                break;
            case R.id.Buy_GoHome:
                // Calls finishAllActivity on the app-wide manager before starting HomeActivity.
                AppManager.getAppManager().finishAllActivity();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
