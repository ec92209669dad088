package com.velvovex.home.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 首页数据展示层接口
 */
public interface IHomeView extends RequestOnListener {

    /**
     * 显示加载动画
     */
    public void showLoading();

    /**
     * 显示或隐藏加载动画
     */
    public void showProgress(boolean refresh);

}
