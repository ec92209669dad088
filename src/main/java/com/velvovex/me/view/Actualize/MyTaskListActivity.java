/*
 * Shows a three-page task list in which each tab title in typeName opens the fragment at the same
 * index in a ViewPager. onCreate inflates the layout, registers the activity with AppManager, then
 * runs initView, initData and setOpation in that order. That order matters because initData and
 * setOpation use views that initView looks up, and initData fills the fragments list created just
 * before it. Tabs and pager are linked both ways: picking a tab moves the pager, and swiping the
 * pager selects the matching tab. The title back button finishes the activity through AppManager.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.me.view.Actualize.Fragment.AcceptTaskFragment;
import com.velvovex.me.view.Actualize.Fragment.FollowTaskFragment;
import com.velvovex.me.view.Actualize.Fragment.SendTaskFragment;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTaskListActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout basetitle;
    private TabLayout task_TabLayout;
    /**
     * Tab titles; index i here must line up with fragment i added in initData, since the tab
     * position is used directly as the pager page.
     */
    private String[] typeName = {"我发布的","我接收的","我关注的"};
    private ImageView base_title_back;
    private TextView base_title_name;

    private List<Fragment> fragments;
    private ViewPager tasklistViewpager;
    private UserVFragementAdapter vFragementAdapter;

    private SendTaskFragment sendTaskFragment;
    private AcceptTaskFragment acceptTaskFragment;
    private FollowTaskFragment followTaskFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_metasklist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // Must exist before initData runs, which appends the three fragments to it.
        fragments = new ArrayList<>();
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        task_TabLayout = (TabLayout) findViewById(R.id.task_TabLayout);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("我的任务");
        tasklistViewpager = (ViewPager) findViewById(R.id.task_list_Viewpager);
        basetitle = (LinearLayout) findViewById(R.id.base_title);

    }

    public void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    private void initData() {

        // One tab per title, with each tab's tag set to its index; three titles give tabs at
        // positions 0, 1 and 2.
        for (int i = 0; i < typeName.length; i++) {
            TabLayout.Tab tab = task_TabLayout.newTab();
            tab.setText(typeName[i]);
            tab.setTag(i);
            task_TabLayout.addTab(tab);
        }
        ToolsUtil.setTabWidth(task_TabLayout, ToolsUtil.dip2px(this, 22));

        sendTaskFragment = new SendTaskFragment();
        acceptTaskFragment = new AcceptTaskFragment();
        followTaskFragment = new FollowTaskFragment();

        // Added in the same order as typeName, so tab 0 maps to SendTaskFragment, tab 1 to
        // AcceptTaskFragment and tab 2 to FollowTaskFragment.
        fragments.add(sendTaskFragment);
        fragments.add(acceptTaskFragment);
        fragments.add(followTaskFragment);

        vFragementAdapter = new UserVFragementAdapter(getSupportFragmentManager(), fragments);
        tasklistViewpager.setAdapter(vFragementAdapter);

        task_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Smooth-scrolls to the page whose index equals the tab position; for example,
                // tapping the third tab shows page 2.
                tasklistViewpager.setCurrentItem(tab.getPosition(), true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Reverse link: when the user swipes the pager, the tab at the new page index is selected,
        // keeping the tab strip in step with swipes.
        tasklistViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(task_TabLayout));
    }

    @Override
    public void onClick(View v) {
        // setOpation registers only the back button, so it is the sole case handled here.
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

}
