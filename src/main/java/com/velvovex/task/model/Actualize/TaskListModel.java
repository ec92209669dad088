/*
 * Requests the task list and a per-user notification check, forwarding each answer to an
 * ITaskListPresenter. Both calls get a RequestService from ToolsUtil.initData(), run on an RxJava
 * IO thread and deliver onNext and onError on the Android main thread. Each success is tagged
 * before it reaches OnSucceedList.
 */
package com.velvovex.task.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.task.model.Interface.ITaskListModel;
import com.velvovex.task.presenter.Actualize.TaskListPresenter;
import com.velvovex.task.presenter.Interface.ITaskListPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskListModel implements ITaskListModel {
    /**
     * Set once by the constructor from a concrete TaskListPresenter and used only through its
     * interface.
     */
    private ITaskListPresenter taskListPresenter;

    public TaskListModel(TaskListPresenter taskListPresenter) {
        this.taskListPresenter = taskListPresenter;
    }

    /**
     * Same request and tag as AllTaskModel.listAppTasks; the only difference is the presenter that
     * receives the result.
     */
    @Override
    public void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money) {
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean<List<TaskListBean>>> observable = requestService.listAppTasks(ustate, curPage, location, tnumber, tsude, money);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a successful finish, never after an error.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskListPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<TaskListBean>> list) {
                        taskListPresenter.OnSucceedList(list, "任务列表");
                    }
                });
    }

    /**
     * Sends only the user id; the reply type is known only as a BaseBean subtype, so the
     * subscriber is declared on BaseBean.
     */
    @Override
    public void listIsTrue(int uid) {
        RequestService requestService = ToolsUtil.initData();
        Observable<? extends BaseBean> observable = requestService.listIsTrue(uid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are passed on as they come, with no retry or fallback value.
                        taskListPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The tag is what separates this reply from the task list in the shared
                        // callback.
                        taskListPresenter.OnSucceedList(baseBean, "是否有通知");
                    }
                });
    }

}
