package com.velvovex.concern.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * @描述: 涟漪列表页面view层
 */

public interface IConcernListView extends RequestOnListener {

    //展示添加动画
    void showLoading();

    //展示更多动画
    void showProgress(boolean isPullDown);
}
