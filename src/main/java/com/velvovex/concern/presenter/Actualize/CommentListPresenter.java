/*
 * Sits between the comment-reply screen and its model. The view calls a request method, which
 * shows loading, turns progress on and hands the call to the model. The model reports back through
 * the listener callbacks, which forward the result or error to the view and turn progress off. The
 * presenter creates and owns its own model, so a view needs only this presenter.
 */
package com.velvovex.concern.presenter.Actualize;

import com.velvovex.concern.model.Actualize.CommentListModel;
import com.velvovex.concern.model.Interface.ICommentListModel;
import com.velvovex.concern.presenter.Interface.ICommentListPresenter;
import com.velvovex.concern.view.Interface.ICommentListView;

import java.util.List;

public class CommentListPresenter implements ICommentListPresenter {

    private ICommentListView commentListView;
    private ICommentListModel commentListModel;

    public CommentListPresenter(ICommentListView commentListView) {
        this.commentListView = commentListView;
        // The model gets this presenter as its listener, so its results come back through OnError
        // and OnSucceedList below.
        this.commentListModel= new CommentListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        // The error goes to the view before progress is hidden, so the view handles it while the
        // indicator is still up.
        commentListView.OnError(e);
        commentListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        commentListView.OnSucceedList(beanList,ReqType);
        commentListView.showProgress(false);
    }

    /**
     * This overload carries a single object, not a list. ReqType tells the view which request
     * produced it.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        commentListView.OnSucceedList(bean,ReqType);
        commentListView.showProgress(false);
    }

    @Override
    public void listAppDyreply(int rid, int curPage) {
        // Each request method follows the same order: loading state, progress on, then delegate.
        // The callbacks are what turn progress back off.
        commentListView.showLoading();
        commentListView.showProgress(true);
        commentListModel.listAppDyreply(rid,curPage);
    }

    @Override
    public void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname) {
        commentListView.showLoading();
        commentListView.showProgress(true);
        commentListModel.addAppDyreply(druid,drRid,drtext,uid,uname);
    }

    @Override
    public void deleteMyReviewitem(int drid, int uid) {
        commentListView.showLoading();
        commentListView.showProgress(true);
        commentListModel.deleteMyReviewitem(drid,uid);
    }
}
