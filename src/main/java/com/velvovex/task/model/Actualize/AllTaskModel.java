/*
 * Sends the task-list and sign-up-list requests and hands each answer to an IAllTaskPresenter.
 * Each method gets a RequestService from ToolsUtil.initData(), runs the call on an RxJava IO
 * thread and receives the result on the Android main thread. Data goes to OnSucceedList together
 * with a request tag, and failures go to OnError.
 */
package com.velvovex.task.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.task.model.Interface.IAllTaskModel;
import com.velvovex.task.presenter.Interface.IAllTaskPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllTaskModel implements IAllTaskModel {

    /**
     * Set once by the constructor; receives every result and error from both requests.
     */
    private IAllTaskPresenter allTaskPresenter;

    public AllTaskModel(IAllTaskPresenter allTaskPresenter) {
        this.allTaskPresenter = allTaskPresenter;
    }

    @Override
    public void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money) {
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean<List<TaskListBean>>> observable = requestService.listAppTasks(ustate, curPage, location, tnumber, tsude, money);
        // observeOn moves the callbacks below to the main thread, so the presenter may touch views
        // from them.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs only on a normal finish; under the RxJava contract a failed call
                        // ends in onError instead.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        allTaskPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<TaskListBean>> list) {
                        allTaskPresenter.OnSucceedList(list, "任务列表");
                    }
                });
    }

    @Override
    public void tasksignList(int tid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // The observable is typed only as some BaseBean subtype, so the subscriber takes plain
        // BaseBean, which accepts any of them.
        Observable<? extends BaseBean> observable = requestService.tasksignList(tid, curPage);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        allTaskPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Uses the same callback as the task list; only this tag tells the two
                        // responses apart.
                        allTaskPresenter.OnSucceedList(baseBean, "报名列表");
                    }
                });
    }
}
