/*
 * Serves one task screen that can ask for three lists, each by user id and page: listMyAppTasks,
 * listMyAccepTask and listTaskColl. Every request shows loading and progress and then calls the
 * model method of the same name. All replies come back through the same OnSucceedList overloads or
 * OnError, which forward to the one view and hide progress. Only ReqType, passed on unchanged, is
 * left to tell the view which list arrived.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.TaskModel;
import com.velvovex.me.model.Interface.ITaskModel;
import com.velvovex.me.presenter.Interface.ITaskPrepenter;
import com.velvovex.me.view.Interface.ITaskView;

import java.util.List;

public class TaskPresenter implements ITaskPrepenter {
    /**
     * Named sendTaskView, but it holds whatever ITaskView the constructor receives.
     */
    private ITaskView sendTaskView;
    private ITaskModel sendTaskModel;

    public TaskPresenter(ITaskView sendTaskView) {
        this.sendTaskView = sendTaskView;
        sendTaskModel = new TaskModel(this);
    }

    @Override
    public void OnError(Throwable throwable) {
        sendTaskView.OnError(throwable);
        sendTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        sendTaskView.OnSucceedList(succeedList, ReqType);
        sendTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        sendTaskView.OnSucceedList(succeedList, ReqType);
        sendTaskView.showProgress(false);
    }


    @Override
    public void listMyAppTasks(int uid, int curPage) {
        sendTaskView.showLoading();
        sendTaskView.showProgress(true);
        sendTaskModel.listMyAppTasks(uid, curPage);
    }

    @Override
    public void listMyAccepTask(int uid, int curPage) {
        sendTaskView.showLoading();
        sendTaskView.showProgress(true);
        sendTaskModel.listMyAccepTask(uid, curPage);
    }

    /**
     * Follows the same steps as the two methods above; only the model method called differs.
     */
    @Override
    public void listTaskColl(int uid, int curPage) {
        sendTaskView.showLoading();
        sendTaskView.showProgress(true);
        sendTaskModel.listTaskColl(uid, curPage);
    }
}
