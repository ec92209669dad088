/*
 * Loads a user's MV and music work lists and hands each reply to the presenter given at
 * construction. Both methods use the same chain: the request runs on Schedulers.io and is observed
 * on the Android main thread. Results reach the presenter's one OnSucceedList callback, and the
 * tag is the only thing that tells the two lists apart, because both arrive as
 * BaseBean<List<WorkBean>>.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.me.model.Interface.IPersonalWorksListModel;
import com.velvovex.me.presenter.Interface.IPersonalWorksListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 个人作品列表
 */

public class PersonalWorksListModel implements IPersonalWorksListModel {
    /**
     * Shared by both requests and dereferenced in every callback, so it must be set before either
     * reply arrives.
     */
    private IPersonalWorksListPrepenter personalWorksListPrepenter;

    public PersonalWorksListModel(IPersonalWorksListPrepenter personalWorksListPrepenter) {
        this.personalWorksListPrepenter = personalWorksListPrepenter;
    }

    /**
     * Takes no page argument, unlike listMP3, so the MV list is requested for uid alone.
     */
    @Override
    public void listMV(int uid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listMV(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<WorkBean> >>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                personalWorksListPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<WorkBean> > baseBean) {
                personalWorksListPrepenter.OnSucceedList(baseBean,"mv列表");
            }
        });


    }

    /**
     * Paged by curPage; the reply has the same type as listMV's, so a caller that mixes up the
     * tags would show music entries as MVs.
     */
    @Override
    public void listMP3(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listMP3(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<WorkBean> >>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                personalWorksListPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<WorkBean> > baseBean) {
                personalWorksListPrepenter.OnSucceedList(baseBean,"音乐列表");
            }
        });

    }
}
