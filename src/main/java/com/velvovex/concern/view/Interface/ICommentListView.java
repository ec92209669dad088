package com.velvovex.concern.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * @描述: 评论列表
 */

public interface ICommentListView extends RequestOnListener {

    //展示弹窗
    void showLoading();

    //展示加载动画
    void showProgress(boolean isPullDown);
}
