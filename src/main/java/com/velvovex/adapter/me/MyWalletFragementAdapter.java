/*
 * Reuses UserVFragementAdapter unchanged for the wallet pager, passing the fragment manager and
 * the caller's fragment list straight through.
 */
package com.velvovex.adapter.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Describe  我的钱包(我的饭票、我的余额)ViewPager的Fragment适配器，与UserVFragementAdapter相同
 */
public class MyWalletFragementAdapter extends UserVFragementAdapter {

    public MyWalletFragementAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
