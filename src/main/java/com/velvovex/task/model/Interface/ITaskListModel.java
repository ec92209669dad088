/*
 * Declares the paged task list request and a per-user listIsTrue request for TaskListPresenter.
 */
package com.velvovex.task.model.Interface;

public interface ITaskListModel {

    void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money);

    void listIsTrue(int uid);

}
