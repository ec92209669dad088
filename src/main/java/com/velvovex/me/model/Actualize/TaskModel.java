/*
 * Fetches three paged task lists for one user and hands each response to the presenter given at
 * construction. Each method builds the same Rx chain: the request runs on the io scheduler and the
 * callbacks run on the Android main thread. A response goes to OnSucceedList with a tag string,
 * and a failure goes to OnError. The presenter reference is the only shared state. Calls are
 * independent and may overlap, and results from all three lists reach the same callback, told
 * apart only by the tag string each method passes.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.me.model.Interface.ITaskModel;
import com.velvovex.me.presenter.Interface.ITaskPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskModel implements ITaskModel{
    /**
     * Receives every response and error from all three methods. It is set once in the constructor
     * and never null-checked here.
     */
    private ITaskPrepenter sendTaskPrepenter;
    public TaskModel(ITaskPrepenter sendTaskPrepenter) {
        this.sendTaskPrepenter = sendTaskPrepenter;
    }
    //发布任务列表
    @Override
    public void listMyAppTasks(int uid, int curPage) {
        // A RequestService is taken from ToolsUtil.initData() on every call instead of being kept
        // in a field.
        RequestService requestService = ToolsUtil.initData();
        // uid and curPage go to the service with no range check, so a zero or negative page is
        // sent as given.
        requestService.listMyAppTasks(uid,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Completion only logs. Rx ends a stream with either onError or
                        // onCompleted, so this line never runs after a failure.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendTaskPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<TaskListBean>> dynamicBeanBaseBean) {
                        // The tag differs in each of the three methods, and it is the only thing
                        // that separates their results on the shared OnSucceedList callback.
                        sendTaskPrepenter.OnSucceedList(dynamicBeanBaseBean,"发布任务列表");
                    }
                });
    }
    //接收任务列表
    @Override
    public void listMyAccepTask(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listMyAccepTask(uid,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TaskListBean>>>() {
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
                        sendTaskPrepenter.OnSucceedList(dynamicBeanBaseBean,"接收任务列表");
                    }
                });
    }
    //关注的任务列表
    @Override
    public void listTaskColl(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // Unlike the other two lists, this one subscribes with a raw BaseBean, so the presenter
        // gets an untyped body rather than BaseBean<List<TaskListBean>>.
        requestService.listTaskColl(uid,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendTaskPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        sendTaskPrepenter.OnSucceedList(dynamicBeanBaseBean,"关注任务列表");
                    }
                });
    }
}
