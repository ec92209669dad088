package com.velvovex.concern.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * @描述: 涟漪列表列的更多View层
 */

public interface IConcernListMoreView extends RequestOnListener {

    //展示添加动画
    void showLoading();

    //展示更多动画
    void showProgress(boolean isPullDown);
}
