/*
 * Connects a task-list view to TaskListModel. The constructor gives the model this presenter, and
 * the model reports back through OnError and OnSucceedList. Those callbacks forward to the view
 * and then call showProgress(false). Both request methods call showLoading and then forward to the
 * model unchanged.
 */
package com.velvovex.task.presenter.Actualize;

import com.velvovex.task.model.Actualize.TaskListModel;
import com.velvovex.task.model.Interface.ITaskListModel;
import com.velvovex.task.presenter.Interface.ITaskListPresenter;
import com.velvovex.task.view.Interface.ITaskListView;

import java.util.List;

public class TaskListPresenter implements ITaskListPresenter {

    private ITaskListView taskListView;
    private ITaskListModel taskListModel;

    public TaskListPresenter(ITaskListView taskListView) {
        this.taskListView = taskListView;
        this.taskListModel = new TaskListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        taskListView.OnError(e);
        taskListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        taskListView.OnSucceedList(beanList,ReqType);
        taskListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        taskListView.OnSucceedList(bean,ReqType);
        taskListView.showProgress(false);
    }

    @Override
    public void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money) {
        taskListView.showLoading();
        taskListView.showProgress(true);
        taskListModel.listAppTasks(ustate, curPage, location, tnumber, tsude, money);
    }

//    任务审核真是
    @Override
    public void listIsTrue(int uid) {
        taskListView.showLoading();
        // Passes false here, whereas listAppTasks passes true before its request.
        taskListView.showProgress(false);
        taskListModel.listIsTrue(uid);
    }
}
