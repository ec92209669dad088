/*
 * Fetches one page of tasks for a user and forwards the typed list reply to the presenter supplied
 * at construction. The request is subscribed on Schedulers.io and observed on the Android main
 * thread. The presenter gets the reply through OnSucceedList with a fixed tag, or the Throwable
 * through OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.me.model.Interface.IPersonalTaskListModel;
import com.velvovex.me.presenter.Interface.IPersonalTaskListPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalTaskListModel implements IPersonalTaskListModel {
    private IPersonalTaskListPresenter taskListPresenter;

    public PersonalTaskListModel(IPersonalTaskListPresenter taskListPresenter) {
        this.taskListPresenter = taskListPresenter;
    }

    /**
     * uid and curPage go straight to RequestService.listMyAppTasks; for example, loading page 2
     * after page 1 is just a second call with curPage 2, since this class keeps no page counter.
     */
    @Override
    public void listMyAppTasks(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listMyAppTasks(uid, curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                taskListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<TaskListBean>> dynamicBeanBaseBean) {
                taskListPresenter.OnSucceedList(dynamicBeanBaseBean,"个人主页=任务列表");
            }
        });
    }
}
