/*
 * Fetches one page of a user's MV works and passes the typed response, BaseBean<List<WorkBean>>,
 * or the error to the presenter given at construction. The request runs on the io scheduler and
 * the callbacks run on the Android main thread. The presenter reference is the only state.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.me.model.Interface.IWorkMvListModel;
import com.velvovex.me.presenter.Interface.IWorkMvListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :更多MV
 */

public class WorkMvListModel implements IWorkMvListModel {
    /**
     * Receives the page result or the failure of listMV_M. It is assigned once in the constructor.
     */
    private IWorkMvListPrepenter workMvListPrepenter;

    public WorkMvListModel(IWorkMvListPrepenter workMvListPrepenter) {
        this.workMvListPrepenter = workMvListPrepenter;
    }

    @Override
    public void listMV_M(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // uid and curPage are forwarded without a range check. Paging state is not kept here, so
        // the caller supplies the page each time.
        requestService.listMV_M(uid,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<WorkBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        workMvListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<WorkBean>> baseBean) {
                        // The whole BaseBean is passed on, so checking status codes and reading
                        // the list is left to the presenter.
                        workMvListPrepenter.OnSucceedList(baseBean,"更多MV");
                    }
                });
    }
}
