/*
 * Sends the home screen's network requests (recommended tasks and users, the leaderboard, banners,
 * the home feed, likes and a notification check) and reports every outcome to one presenter. Each
 * method gets a RequestService from ToolsUtil.initData(), subscribes to the matching call with the
 * request run on the RxJava IO scheduler and the callbacks delivered on the Android main thread,
 * and answers through the presenter passed to the constructor. A response goes to OnSucceedList
 * with a fixed string naming the request, an error goes to OnError, and completion is only logged.
 * The methods share nothing but that presenter, so they can be called in any order, and their
 * results can arrive in a different order from the calls.
 */
package com.velvovex.home.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.RecommendTaskBean;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.bean.home.TopUserBean;
import com.velvovex.home.model.Interface.IHomeModel;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述: 首页实现Model层
 */

public class HomeModel implements IHomeModel {

    /**
     * Target of every callback below; each subscriber uses it without a null check, so it must be
     * non-null before any request's result arrives.
     */
    private IHomePresenter homePresenter;

    /**
     * 使用构造函数传递接口,在回调中主导 Model -- Presenter
     *
     * @param homePresenter
     */
    public HomeModel(IHomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    /**
     * Fetches the recommended-task list for the given ustate; the same request-and-report pattern
     * repeats in every method of this class.
     */
    @Override
    public void listMyAppTaskTj(String ustate) {
        // A fresh RequestService is fetched on every call instead of being kept in a field, so no
        // request depends on an earlier one.
        RequestService houseInfoService = ToolsUtil.initData();
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings onNext, onError and onCompleted back to
        // it, so the presenter may update views directly.
        houseInfoService.listMyAppTaskTj(ustate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<RecommendTaskBean>>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only after a normal finish and never after
                        // onError, so this log marks success; the presenter is not told about
                        // completion.
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Whatever error the observable signals is passed on unchanged, and no
                        // onNext follows it.
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<RecommendTaskBean>> listBaseBean) {
                        // The presenter gets the whole BaseBean, not just the list, plus the tag
                        // "推荐任务" that labels which request produced it.
                        homePresenter.OnSucceedList(listBaseBean, "推荐任务");
                    }
                });
    }

    /**
     * Pages through recommended users; curPage is forwarded as given, with no range check here.
     */
    @Override
    public void listHomeUtj(String ustate, int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.listHomeUtj(ustate, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<RecommendUserBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<RecommendUserBean>> listBaseBean) {
                        // The tag "推荐用户" differs from the "推荐用户列表" used by listHomeUtjList, which
                        // keeps the results of these two paged calls apart at the presenter.
                        homePresenter.OnSucceedList(listBaseBean, "推荐用户");
                    }
                });

    }

    @Override
    public void listHomeUtjList(String ustate, int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.listHomeUtjList(ustate, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        homePresenter.OnSucceedList(listBaseBean, "推荐用户列表");
                    }
                });
    }

    @Override
    public void listHomeTOP(String ustate) {
        RequestService houseInfoService = ToolsUtil.initData();
        // Loads the leaderboard for ustate; the result is labelled "排行榜".
        houseInfoService.listHomeTOP(ustate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<TopUserBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<TopUserBean>> listBaseBean) {
                        homePresenter.OnSucceedList(listBaseBean, "排行榜");
                    }
                });

    }

    @Override
    public void loadBanner(String btype) {
        RequestService houseInfoService = ToolsUtil.initData();
        // btype selects the banner set and is forwarded unchanged; the result is labelled "广告图".
        houseInfoService.loadBanner(btype).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        homePresenter.OnSucceedList(listBaseBean, "广告图");
                    }
                });

    }

    @Override
    public void listHomeDynamic(int uid, String ustate, int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        // The three arguments go to the service in the order uid, ustate, curPage.
        houseInfoService.listHomeDynamic(uid, ustate, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        homePresenter.OnSucceedList(baseBean, "首页动态");
                    }
                });
    }

    @Override
    public void addLike(int uid, int did) {
        RequestService houseInfoService = ToolsUtil.initData();
        // Adds a like by user uid on item did; delLike below sends the same pair to the opposite
        // call.
        houseInfoService.addLike(uid, did).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The distinct tags "点赞" and "取消点赞" are what tell the presenter which of
                        // the two like calls finished.
                        homePresenter.OnSucceedList(baseBean, "点赞");
                    }
                });
    }

    @Override
    public void delLike(int uid, int did) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.delLike(uid, did).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        homePresenter.OnSucceedList(baseBean, "取消点赞");
                    }
                });
    }

    @Override
    public void listIsTrue(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        // Asks whether user uid has notifications; the answer is labelled "是否有通知".
        houseInfoService.listIsTrue(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        homePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        homePresenter.OnSucceedList(baseBean, "是否有通知");
                    }
                });
    }
}
