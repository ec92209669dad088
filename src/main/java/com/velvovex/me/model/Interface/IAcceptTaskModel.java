/*
 * Contract for requesting a page of a user's accepted tasks; results arrive later through
 * callbacks.
 */
package com.velvovex.me.model.Interface;

public interface IAcceptTaskModel {
    /**
     * 我的接单任务列表
     */
    void listMyAccepTask(int uid, int curPage);
}
