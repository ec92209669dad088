/*
 * Shows a swipeable gallery of pictures passed in the launching intent. Each string in the "pic"
 * list becomes one PictureViewFragment page in a ViewPagerFix, and the pager opens on the
 * "pic_postion" index. onCreate must run initView, setOpation and initData in that order. The
 * adapter is bound to the pager and to the shared fragments list before initData fills that list.
 */
package com.velvovex.otherActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.otherActivity.Fragment.PictureViewFragment;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.ViewPagerFix;

import java.util.ArrayList;
import java.util.List;

public class PictureViewActivity extends FragmentActivity {
    private TextView pictvnum;
    private ViewPagerFix picviewpager;
    private UserVFragementAdapter fragementAdapter;
    /**
     * The adapter is given this same list, so adding a fragment here and notifying is how a page
     * appears.
     */
    private List<Fragment> fragments;
    private Intent intent;
    private List<String> mBeans;
    /**
     * Starts at -1, but initData replaces it with the intent extra, which defaults to 0 when
     * absent.
     */
    private int postion = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_view_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        pictvnum = (TextView) findViewById(R.id.pic_tv_num);
        picviewpager = (ViewPagerFix) findViewById(R.id.pic_viewpager);
    }

    private void setOpation() {
        fragments = new ArrayList<>();
        mBeans = new ArrayList<>();
        fragementAdapter = new UserVFragementAdapter(getSupportFragmentManager(), fragments);
        picviewpager.setAdapter(fragementAdapter);
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            mBeans = intent.getStringArrayListExtra("pic");
            postion = intent.getIntExtra("pic_postion", 0);
            if (mBeans.size() > 0) {
                for (int i = 0; i < mBeans.size(); i++) {
                    PictureViewFragment pictureViewFragment = PictureViewFragment.newInstance(mBeans.get(i), this);
                    fragments.add(pictureViewFragment);
                    // Notifies once per added fragment, so three pictures give three notifications
                    // and the count grows 1, 2, 3.
                    fragementAdapter.notifyDataSetChanged();
                }

            }
        }
        // Called after the loop, so the pager already holds every page when it jumps to the
        // requested one.
        picviewpager.setCurrentItem(postion);
    }
}
