/*
 * Adds show-loading and stop-loading callbacks to the request result listener.
 */
package com.velvovex.task.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 任务全部
 */
public interface IAllTaskView extends RequestOnListener{
    void showLoading();//加载
    void showProgress(boolean showProgress);//停止加载
}
