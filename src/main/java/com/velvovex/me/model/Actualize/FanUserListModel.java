/*
 * Handles a user's fan list and follow or unfollow actions for the presenter given at
 * construction. listFans fetches one page of fans, and addFollwu and delFollwu send a uid and puid
 * pair. All three use a RequestService from ToolsUtil.initData, do the work on the IO scheduler
 * and call back on the main thread. Results are told apart by the label passed to OnSucceedList,
 * and errors from any of them go to one OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.FanListBean;
import com.velvovex.me.model.Interface.IFanUserListModel;
import com.velvovex.me.presenter.Interface.IFanUserListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FanUserListModel implements IFanUserListModel {
    private IFanUserListPrepenter fanUserListPrepenter;

    public FanUserListModel(IFanUserListPrepenter fanUserListPrepenter) {
        this.fanUserListPrepenter = fanUserListPrepenter;
    }

    /**
     * 我的驿站—个人粉丝
     *
     * @param uid
     * @param puid
     * @param curPage
     */
    @Override
    public void listFans(int uid, int puid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // Both ids and the page number are forwarded unchanged, and the body is parsed as a list
        // of FanListBean.
        requestService.listFans(uid, puid, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<FanListBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        fanUserListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<FanListBean>> baseBean) {
                        // Page results carry "粉丝列表". A presenter that appends pages must track
                        // curPage itself, since it is not passed back.
                        fanUserListPrepenter.OnSucceedList(baseBean, "粉丝列表");
                    }
                });
    }

    /**
     * 添加关注
     *
     * @param uid
     * @param puid
     */
    @Override
    public void addFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        // Follow and unfollow take the same two ids. Calling addFollwu twice sends two requests,
        // and the server decides how a duplicate is treated.
        requestService.addFollwu(uid, puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        fanUserListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        fanUserListPrepenter.OnSucceedList(baseBean, "添加关注");
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param uid
     * @param puid
     */
    @Override
    public void delFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        // The fan list is not refreshed after unfollowing, so the caller must call listFans again
        // for the screen to reflect the change.
        requestService.delFollwu(uid, puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        fanUserListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Labelled "取消关注", distinct from "添加关注", because both responses are a
                        // plain BaseBean.
                        fanUserListPrepenter.OnSucceedList(baseBean, "取消关注");
                    }
                });
    }
}
