/*
 * Declares three paged task lists, each taking uid and curPage; listMyAppTasks repeats the
 * signature in IPersonalTaskListPresenter.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ITaskPrepenter extends RequestOnListener {

    void listMyAccepTask(int uid, int curPage);

    void listMyAppTasks(int uid, int curPage);

    void listTaskColl(int uid, int curPage);


}
