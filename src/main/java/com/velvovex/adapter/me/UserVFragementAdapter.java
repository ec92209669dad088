/*
 * Backs a ViewPager with the caller's list of Fragments: getItem returns the fragment at the
 * position and getCount the list size. FragmentPagerAdapter keeps created fragments in the
 * manager, so getItem is called only for a page that has no fragment there yet.
 */
package com.velvovex.adapter.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Describe  ViewPager的Fragment适配器(首页、排行榜、订单、任务、图片查看等)。
 * 保留调用方的列表，调用方往列表里加Fragment后notifyDataSetChanged即可。
 */
public class UserVFragementAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public UserVFragementAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
