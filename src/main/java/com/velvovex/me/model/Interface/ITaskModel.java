/*
 * Declares three paged list queries, each taking a user id and a page number.
 */
package com.velvovex.me.model.Interface;

public interface ITaskModel {
    //我的任务列表
    void listMyAppTasks(  int uids,   int curPage);

    //我的收藏列表
    void listTaskColl(  int uids,   int curPage);

    //我的接受列表
    void listMyAccepTask(  int uids,   int curPage);
}
