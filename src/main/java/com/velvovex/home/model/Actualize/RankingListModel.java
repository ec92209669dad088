/*
 * Runs the ranking screen's network requests: following and unfollowing a user, loading one page
 * of the ranking, and sending a pick. Each method gets a RequestService from ToolsUtil.initData(),
 * runs the call on the RxJava io scheduler and delivers the result on the Android main thread, so
 * the presenter may update views directly. A reply goes to the presenter's OnSucceedList with a
 * fixed tag string naming the request, and an error goes to OnError. The presenter passed to the
 * constructor receives all of these callbacks.
 */
package com.velvovex.home.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.BaseTopUserMoreBean;
import com.velvovex.bean.home.TopUserMoreBean;
import com.velvovex.home.model.Interface.IRankingListModel;
import com.velvovex.home.presenter.Interface.IRankingListPreseter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingListModel implements IRankingListModel {
    /**
     * Set once by the constructor and never null-checked, so a null presenter only fails when a
     * reply or error arrives.
     */
    private IRankingListPreseter rankingListPreseter;

    public RankingListModel(IRankingListPreseter rankingListPreseter) {
        this.rankingListPreseter = rankingListPreseter;
    }


    @Override
    public void addFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addFollwu(uid, puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion only logs. The presenter hears about a request only through
                        // onNext or onError, and RxJava delivers at most one of onCompleted and
                        // onError.
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        rankingListPreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // The tag string is what lets the presenter's view tell this add-follow
                        // reply apart from the other replies that share the same callback.
                        rankingListPreseter.OnSucceedList(listBaseBean, "添加关注");
                    }
                });
    }

    @Override
    public void delFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delFollwu(uid, puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        rankingListPreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // This reply uses the same callback as addFollwu and is told apart only by
                        // this tag.
                        rankingListPreseter.OnSucceedList(listBaseBean, "取消关注");
                    }
                });
    }

    @Override
    public void listHomeTOP_M(int uid, int ustate, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // curPage is passed through unchanged, so the caller keeps the paging state.
        requestService.listHomeTOP_M(uid, ustate, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseTopUserMoreBean<List<TopUserMoreBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        rankingListPreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseTopUserMoreBean<List<TopUserMoreBean>> listBaseBean) {
                        rankingListPreseter.OnSucceedList(listBaseBean, "排行榜列表");
                    }
                });
    }

    @Override
    public void addPick(int zsuid, int szuid, String gpick) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addPick(zsuid, szuid, gpick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        rankingListPreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        // Unlike the other tags this one is Latin text, so a view matching on tags
                        // must use exactly this string.
                        rankingListPreseter.OnSucceedList(listBaseBean, "pickMe");
                    }
                });
    }
}
