package com.velvovex.adapter.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Describe  我的钱包(我的饭票、我的余额)ViewPager的Fragment适配器
 */
public class MyWalletFragementAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyWalletFragementAdapter(FragmentManager fm, List<Fragment> fragments) {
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
