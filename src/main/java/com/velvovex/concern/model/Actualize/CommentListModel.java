/*
 * Sends comment-reply requests to the network service and passes each result to the presenter
 * given at construction. Each method builds a RequestService with ToolsUtil.initData(), calls one
 * endpoint, and runs it on the IO scheduler with callbacks delivered on the Android main thread.
 * Every success reaches the presenter through the same OnSucceedList method, with a distinct tag
 * string naming the call. Every failure goes to OnError.
 */
package com.velvovex.concern.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.CommentListBean;
import com.velvovex.concern.model.Interface.ICommentListModel;
import com.velvovex.concern.presenter.Interface.ICommentListPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListModel implements ICommentListModel {

    /**
     * Shared by all three calls and invoked from their subscriber callbacks on the main thread.
     */
    private ICommentListPresenter commentListPresenter;
    public CommentListModel(ICommentListPresenter commentListPresenter){
        this.commentListPresenter=commentListPresenter;
    }
    @Override
    public void listAppDyreply(int rid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        // subscribeOn moves the request off the caller's thread to the IO pool. observeOn makes
        // onNext and onError run on the main thread, so the presenter can update views directly.
        requestService.listAppDyreply(rid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<CommentListBean>>>() {
            @Override
            public void onCompleted() {
                // Only logs. Under the RxJava contract it runs after onNext on success and never
                // after onError, so the presenter learns nothing from completion.
                Log.e("REQ_STATE", "成功了");
            }

            @Override
            public void onError(Throwable e) {
                commentListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<CommentListBean>> baseBean) {
                // Listing, replying and deleting all arrive through OnSucceedList. This tag string
                // is the only thing that tells the reply list apart from the two results below.
                commentListPresenter.OnSucceedList(baseBean,"评论列表");
            }
        });
    }

    @Override
    public void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname) {
        RequestService requestService = ToolsUtil.initData();
        // Subscribed with the raw BaseBean type, so any payload is not typed for the presenter.
        requestService.addAppDyreply(druid,drRid,drtext,uid,uname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功了");
            }

            @Override
            public void onError(Throwable e) {
                commentListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                commentListPresenter.OnSucceedList(baseBean,"回复评论");
            }
        });
    }

    @Override
    public void deleteMyReviewitem(int drid, int uid) {
        RequestService requestService = ToolsUtil.initData();
        // Takes the reply id and the user id. As with the other calls, the outcome comes only
        // through the presenter callbacks.
        requestService.deleteMyReviewitem(drid,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功了");
            }

            @Override
            public void onError(Throwable e) {
                commentListPresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                commentListPresenter.OnSucceedList(baseBean,"删除回复");
            }
        });
    }
}
