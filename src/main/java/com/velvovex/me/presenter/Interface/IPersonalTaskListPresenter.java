/*
 * Declares a paged listMyAppTasks, which ITaskPrepenter also declares with the same signature.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalTaskListPresenter extends RequestOnListener {

    void listMyAppTasks(int uid, int curPage);

}
