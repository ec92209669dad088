/*
 * Contract for requesting a page of a user's own tasks; results arrive later through callbacks.
 */
package com.velvovex.me.model.Interface;

public interface ISendTaskModel {

    /**
     * 我的发布任务列表
     */
    void listMyAppTasks(int uid, int curPage);
}
