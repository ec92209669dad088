/*
 * Connects a task-list view to AllTaskModel. Each request method first calls the view's
 * showLoading and showProgress(true), then forwards its arguments unchanged to the model. The
 * constructor passes this presenter to the model. The model's results come back through OnError
 * and the two OnSucceedList overloads, which relay them to the same view and then call
 * showProgress(false). AllTaskActivity and TasksignUpActivity both use this presenter, and each
 * handles only its own request type.
 */
package com.velvovex.task.presenter.Actualize;

import com.velvovex.task.model.Actualize.AllTaskModel;
import com.velvovex.task.model.Interface.IAllTaskModel;
import com.velvovex.task.presenter.Interface.IAllTaskPresenter;
import com.velvovex.task.view.Interface.IAllTaskView;

import java.util.List;

public class AllTaskPresenter implements IAllTaskPresenter {

    private IAllTaskView allTaskView;
    private IAllTaskModel allTaskModel;

    public AllTaskPresenter(IAllTaskView allTaskView) {
        this.allTaskView = allTaskView;
        this.allTaskModel = new AllTaskModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        allTaskView.OnError(e);
        allTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        allTaskView.OnSucceedList(beanList,ReqType);
        allTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        allTaskView.OnSucceedList(bean,ReqType);
        allTaskView.showProgress(false);
    }

// 任务列表
    @Override
    public void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money) {
        allTaskView.showLoading();
        allTaskView.showProgress(true);
        allTaskModel.listAppTasks(ustate, curPage, location, tnumber, tsude, money);
    }

//    获取报名员任务
    @Override
    public void tasksignList(int tid, int curPage) {
        allTaskView.showLoading();
        allTaskView.showProgress(true);
        allTaskModel.tasksignList(tid, curPage);
    }



}
