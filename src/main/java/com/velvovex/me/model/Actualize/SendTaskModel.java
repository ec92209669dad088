/*
 * Requests one page of the user's tasks from listMyAppTasks and reports back to the presenter
 * passed in. Work runs on the IO scheduler and results return on the Android main thread, so the
 * presenter may update views directly. The response reaches OnSucceedList as the full BaseBean
 * wrapper, tagged with the label views compare against. Failures reach OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.me.model.Interface.ISendTaskModel;
import com.velvovex.me.presenter.Interface.ISendTaskPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendTaskModel implements ISendTaskModel {

    private ISendTaskPrepenter sendTaskPrepenter;

    public SendTaskModel(ISendTaskPrepenter sendTaskPrepenter) {
        this.sendTaskPrepenter = sendTaskPrepenter;
    }

    @Override
    public void listMyAppTasks(int uid, int curPage) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.listMyAppTasks(uid, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
                    // RxJava 1 calls this only when the stream succeeds, never after onError.
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendTaskPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<TaskListBean>> dynamicBeanBaseBean) {
                        sendTaskPrepenter.OnSucceedList(dynamicBeanBaseBean,"任务列表");
                    }
                });
    }
}
