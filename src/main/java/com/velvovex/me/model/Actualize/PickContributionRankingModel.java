/*
 * Loads a pick ranking and lets the user follow or unfollow entries in it, reporting each reply to
 * the presenter given at construction. Every method subscribes its request on Schedulers.io and
 * observes it on the Android main thread. Successes go to OnSucceedList with a fixed tag per
 * operation, and errors go to OnError. The follow and unfollow calls repeat the ones in
 * PersonalHomePageModel, using the same RequestService endpoints and tags but a different
 * presenter.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.me.model.Interface.IPickContributionRankingModel;
import com.velvovex.me.presenter.Interface.IPickContributionRankingPersenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickContributionRankingModel implements IPickContributionRankingModel {
    /**
     * Only receiver of the three request results; every callback dereferences it.
     */
    private IPickContributionRankingPersenter pickContributionRankingPersenter;

    public PickContributionRankingModel(IPickContributionRankingPersenter pickContributionRankingPersenter) {
        this.pickContributionRankingPersenter = pickContributionRankingPersenter;
    }

    /**
     * Both uid and puid are sent, unlike listPersonalPick, which sends only uid; the reply is a
     * BaseBean holding a list of PickRankingBean.
     */
    @Override
    public void listPick(int uid,int puid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listPick(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<PickRankingBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                pickContributionRankingPersenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<PickRankingBean>> baseBean) {
                pickContributionRankingPersenter.OnSucceedList(baseBean,"pick排行榜");
            }
        });
    }

    /**
     * Each follow call is its own request, so tapping twice sends two requests and produces two
     * callbacks.
     */
    @Override
    public void addFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addFollwu(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                pickContributionRankingPersenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                pickContributionRankingPersenter.OnSucceedList(baseBean,"添加关注");
            }
        });
    }

    /**
     * Mirror of addFollwu with the delete endpoint and the unfollow tag; nothing here changes
     * local state, so any change to the ranking shown must come from the presenter after the
     * reply.
     */
    @Override
    public void delFollwu(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delFollwu(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                pickContributionRankingPersenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                pickContributionRankingPersenter.OnSucceedList(baseBean,"取消关注");
            }
        });
    }
}
