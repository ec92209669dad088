package com.velvovex.me.model.Interface;

/**
 * 偶像任务页面
 */

public interface IPersonalTaskListModel {
    //任务列表
    void listMyAppTasks(  int uids,   int curPage);
}
