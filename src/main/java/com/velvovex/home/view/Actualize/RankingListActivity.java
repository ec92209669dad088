/*
 * Hosts the ranking screen: a ViewPager with a single RankingItemIodlFragment page, served by
 * UserVFragementAdapter over the fragment list, and a back arrow. onCreate registers the activity
 * with AppManager, then runs initView, initData and setOpation in that order, because initData
 * needs the ViewPager that initView finds.
 */
package com.velvovex.home.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionFragmentActivity;
import com.velvovex.home.view.Actualize.Fragment.RankingItemIodlFragment;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BasePermissionFragmentActivity implements View.OnClickListener {

    private ImageView base_title_back;
    private TextView base_title_name;
    private List<Fragment> fragments;
    private RankingItemIodlFragment rankingItemIodlFragment;
    private UserVFragementAdapter userVFragementAdapter;
    private ViewPager rankingViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_rankinglist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        rankingViewPager = findViewById(R.id.ranking_ViewPager);
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("排行榜");
    }


    private void initData() {
        // The list holds one fragment and is handed to an adapter built on the support fragment
        // manager.
        fragments = new ArrayList<>();
        rankingItemIodlFragment = new RankingItemIodlFragment();
        fragments.add(rankingItemIodlFragment);

        userVFragementAdapter = new UserVFragementAdapter(getSupportFragmentManager(), fragments);
        rankingViewPager.setAdapter(userVFragementAdapter);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            /*
                返回上一个界面
             */
            case R.id.base_title_back:
                // Closes the screen through AppManager, the same manager onCreate registered it
                // with.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
