/*
 * Fetches followed users, a page of followed users' tasks and a notification flag, and sends like
 * and unlike requests. Each method follows the same path: it gets a RequestService from
 * ToolsUtil.initData(), runs the call on the IO scheduler, and delivers it on the main thread.
 * Successes go to one shared presenter method, OnSucceedList, with a tag string telling the calls
 * apart. Errors go to OnError.
 */
package com.velvovex.concern.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.concern.model.Interface.IConcernListModel;
import com.velvovex.concern.presenter.Actualize.ConcernListPresenter;
import com.velvovex.concern.presenter.Interface.IConcernListPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConcernListModel implements IConcernListModel {
    private IConcernListPresenter concernListPresenter;
    /**
     * The parameter is the concrete ConcernListPresenter class, not the interface, so only that
     * class can build this model, though it is stored as IConcernListPresenter.
     */
    public  ConcernListModel(ConcernListPresenter concernListPresenter){
        this.concernListPresenter = concernListPresenter;
    }
    @Override
    public void listFoll(int uid) {
        RequestService requestService= ToolsUtil.initData();
        // The request runs on the IO pool, and its callbacks are moved to the main thread before
        // reaching the presenter.
        requestService.listFoll(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<ConcernTopUserBean>>>() {
            @Override
            public void onCompleted() {
                // onCompleted only logs; it follows onNext on success and is skipped entirely
                // after onError.
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                concernListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<ConcernTopUserBean>> datailsBeanBaseBean) {
                // All five calls report through OnSucceedList. This tag string is the presenter's
                // only way to know the payload is the user list rather than the task page.
                concernListPresenter.OnSucceedList(datailsBeanBaseBean,"用户列表");
            }
        });
    }

    @Override
    public void listAppFollowTask(int uid, int curPage) {
        RequestService requestService= ToolsUtil.initData();
        // curPage is passed to the service unchanged; no paging state is kept here, so the caller
        // tracks which page comes next.
        requestService.listAppFollowTask(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<ConcernDynTaskBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                concernListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<ConcernDynTaskBean>> datailsBeanBaseBean) {
                concernListPresenter.OnSucceedList(datailsBeanBaseBean,"关注列表");
            }
        });
    }

    @Override
    public void addLike(int uid, int did) {
        RequestService requestService= ToolsUtil.initData();
        // Like and unlike each start an independent request. If both are fired quickly, their
        // results can reach the presenter in either order.
        requestService.addLike(uid,did).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the call, including network errors, arrives here, and no onNext
                // follows for that request.
                concernListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                concernListPresenter.OnSucceedList(baseBean,"点赞");
            }
        });
    }

    @Override
    public void delLike(int uid, int did) {
        RequestService requestService= ToolsUtil.initData();
        requestService.delLike(uid,did).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                concernListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                concernListPresenter.OnSucceedList(baseBean,"取消点赞");
            }
        });
    }

    @Override
    public void listIsTrue(int uid) {
        RequestService requestService= ToolsUtil.initData();
        // Subscribed with the raw BaseBean type, so the presenter gets only the tag and the
        // untyped result.
        requestService.listIsTrue(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                concernListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                concernListPresenter.OnSucceedList(baseBean,"是否有通知");
            }
        });
    }
}
