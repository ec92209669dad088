/*
 * Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout (library not served
 * by Maven Central for this build). Only the members the app calls; own code, see SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新布局接口：下拉刷新、上拉加载更多。
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    RefreshLayout setRefreshFooter(ClassicsFooter footer);

    /** 是否启用下拉刷新 */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** 是否启用上拉加载更多 */
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** 结束刷新 */
    RefreshLayout finishRefresh();

    /** 结束加载更多 */
    RefreshLayout finishLoadMore();

    /** 结束加载更多，success 为 false 时显示加载失败 */
    RefreshLayout finishLoadMore(boolean success);

    /** 自动刷新：进入刷新状态并回调 OnRefreshListener（启用刷新且空闲时），返回是否开始 */
    boolean autoRefresh();

    /** 自动加载更多：进入加载状态并回调 OnLoadMoreListener（启用加载且空闲时），返回是否开始 */
    boolean autoLoadMore();
}
