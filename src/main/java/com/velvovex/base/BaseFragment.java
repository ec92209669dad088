/*
 * Calls lazyLoadData at most once per created view, when the view exists and the user-visible hint
 * is true. onViewCreated and setUserVisibleHint both go through lazyLoad, which checks those two
 * conditions plus the loaded flag. onViewCreated resets that flag, so a recreated view loads
 * again.
 */
package com.velvovex.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载Fragment基类(ViewPager里的页面)。
 * 子类在onCreateView里只inflate布局，lazyLoadData在界面已创建且对用户可见时调用，
 * 每次创建界面只调用一次(子类在lazyLoadData里初始化控件、适配器并请求数据)。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * onCreateView已返回界面
     */
    private boolean isViewCreated = false;
    /**
     * 当前界面已经加载过
     */
    private boolean isLoaded = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // A new view holds none of the widgets set up by the last load, so it must be loaded
        // again.
        isLoaded = false;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // The flag is set before the call, so a visibility change triggered during
            // lazyLoadData cannot start a second load.
            isLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * 界面可见时加载数据
     */
    protected abstract void lazyLoadData();
}
