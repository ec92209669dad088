/*
 * Adds the paged task list and listIsTrue requests to RequestOnListener's result callbacks.
 */
package com.velvovex.task.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ITaskListPresenter extends RequestOnListener {

    void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money);

    void listIsTrue(int uid);

}
