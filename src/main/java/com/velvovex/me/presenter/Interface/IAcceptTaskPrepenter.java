/*
 * Starts the accepted-task request and receives its results as a RequestOnListener.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IAcceptTaskPrepenter extends RequestOnListener {

    /**
     * 获取我接单的任务
     */
    void listMyAccepTask(int uid, int curPage);
}
