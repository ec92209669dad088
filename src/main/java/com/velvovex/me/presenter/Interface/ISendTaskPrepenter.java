/*
 * Starts the user's-task request and receives its results as a RequestOnListener.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISendTaskPrepenter extends RequestOnListener {
    /**
     * 获取我发布的任务
     */
    void listMyAppTasks(int uid, int curPage);
}
