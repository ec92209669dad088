/*
 * Shows a titled screen with a vertical RecyclerView backed by MyOrderDetailsListAdapter, which is
 * built here with only the context and is given no data by this activity. The activity registers
 * itself with AppManager in onCreate, and the back button closes it through the same manager.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.MyOrderDetailsListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;

public class MyOrderLogisticsDetailsActivity extends BasePermissionActivity implements View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView myorder_details_RecyclerView;
    private MyOrderDetailsListAdapter myOrderDetailsListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_myorder_details_layout);
        AppManager.getAppManager().addActivity(this);
        // initView must run first, because setOpation attaches the adapter and views that initView
        // creates.
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);
    }


    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("物流详情");
        myorder_details_RecyclerView = (RecyclerView) findViewById(R.id.myorder_details_RecyclerView);
        // The adapter is only constructed here; it is attached to the RecyclerView in setOpation,
        // together with the layout manager.
        myOrderDetailsListAdapter = new MyOrderDetailsListAdapter(this);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myorder_details_RecyclerView.setLayoutManager(linearLayoutManager);
        myorder_details_RecyclerView.setAdapter(myOrderDetailsListAdapter);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                // Ends the activity through AppManager, the same manager it was added to in
                // onCreate.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
