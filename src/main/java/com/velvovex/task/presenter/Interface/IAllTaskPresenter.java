/*
 * Adds the task list and sign-up list requests; the RequestOnListener parent supplies the result
 * callbacks.
 */
package com.velvovex.task.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IAllTaskPresenter extends RequestOnListener {

    void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money);

    void tasksignList(int tid,int curPage);

}
