/*
 * Calls lazyLoadData every time the page becomes visible while its view exists, combining two
 * conditions reported by two callbacks. onViewCreated sets the view flag and loads at once if the
 * page is already visible; setUserVisibleHint loads on each switch to visible when the view
 * exists; onDestroyView clears the flag so hints that arrive before the next view do nothing.
 */
package com.velvovex.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载Fragment基类(订单列表等Tab页)。
 * 子类在onCreateView里初始化控件，lazyLoadData在界面已创建且每次切换到可见时调用，
 * 子类在那里把页码重置为1并重新请求第一页。
 */
public abstract class BaseForFragment extends Fragment {

    /**
     * onCreateView已返回界面
     */
    private boolean isViewCreated = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers a page that was already visible before its view was created; that earlier hint
        // was skipped because the view flag was still false.
        if (getUserVisibleHint()) {
            lazyLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    /**
     * 每次页面可见时加载(刷新)数据
     */
    protected abstract void lazyLoadData();
}
