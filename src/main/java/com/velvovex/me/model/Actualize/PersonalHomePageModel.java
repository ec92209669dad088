/*
 * Sends the personal home page's network requests (profile load, follow, unfollow, pick ranking
 * and adding a pick) through RequestService and hands each reply to the presenter given at
 * construction. Every method builds the same RxJava chain: the request is subscribed on the io
 * scheduler and observed on the Android main thread, so the presenter is called on the UI thread.
 * Replies go to the one OnSucceedList callback with a fixed tag for the operation, and failures go
 * to OnError. The methods share no state but the presenter, and nothing in this class makes them
 * depend on each other's order.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.bean.user.FanUserInfoBean;
import com.velvovex.me.model.Interface.IPersonalHomePageModel;
import com.velvovex.me.presenter.Interface.IPersonalHomePagePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalHomePageModel implements IPersonalHomePageModel {
    /**
     * Receives every result and error from this model; each callback dereferences it, so it must
     * be non-null by the time any reply arrives.
     */
    private IPersonalHomePagePresenter personalHomePagePresenter;

    public PersonalHomePageModel(IPersonalHomePagePresenter personalHomePagePresenter) {
        this.personalHomePagePresenter = personalHomePagePresenter;
    }

    /**
     * Fetches the profile of puid as requested by uid; the reply is a BaseBean wrapping a
     * FanUserInfoBean, passed on whole with its own tag.
     */
    @Override
    public void loadPersonal(int uid, int puid) {
        RequestService requestService = ToolsUtil.initData();
        // subscribeOn moves the request off the caller's thread onto Schedulers.io, and observeOn
        // brings onNext, onError and onCompleted back to the main thread; without observeOn the
        // presenter would be called on an io thread.
        requestService.loadPersonal(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<FanUserInfoBean>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                personalHomePagePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<FanUserInfoBean> fanUserInfoBeanBaseBean) {
                personalHomePagePresenter.OnSucceedList(fanUserInfoBeanBaseBean,"基本信息");
            }
        });
    }

    /**
     * Follow and unfollow take the same id pair and differ only in endpoint and tag, so the
     * presenter can tell their untyped BaseBean replies apart only by that tag.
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
                personalHomePagePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                personalHomePagePresenter.OnSucceedList(baseBean,"添加关注");
            }
        });
    }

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
                personalHomePagePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                personalHomePagePresenter.OnSucceedList(baseBean,"取消关注");
            }
        });
    }

    /**
     * Only uid is sent and no page number, unlike the paged list models, and the reply is typed as
     * a list of PickRankingBean.
     */
    @Override
    public void listPersonalPick(int uid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listPersonalPick(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<PickRankingBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                personalHomePagePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<PickRankingBean>> baseBean) {
                personalHomePagePresenter.OnSucceedList(baseBean,"pick排行");
            }
        });
    }

    /**
     * The two ids and the gpick string are passed to RequestService untouched; this completion log
     * text differs slightly from the other methods, which matters only when filtering the
     * REQ_STATE log.
     */
    @Override
    public void addPick(int zsuid, int szuid, String gpick) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addPick(zsuid, szuid, gpick).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功了");
            }

            @Override
            public void onError(Throwable e) {
                personalHomePagePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean listBaseBean) {
                personalHomePagePresenter.OnSucceedList(listBaseBean,"pickMe");
            }
        });
    }
}
