/*
 * Drives the followed-feed screen. Request methods set the view's loading state and hand off to a
 * model the presenter creates. Results return through the listener callbacks, which forward the
 * data with its ReqType and hide progress. Like and unlike show loading but keep progress off.
 * List requests turn progress on.
 */
package com.velvovex.concern.presenter.Actualize;

import com.velvovex.concern.model.Actualize.ConcernListModel;
import com.velvovex.concern.model.Interface.IConcernListModel;
import com.velvovex.concern.presenter.Interface.IConcernListPresenter;
import com.velvovex.concern.view.Interface.IConcernListView;

import java.util.List;

public class ConcernListPresenter implements IConcernListPresenter{

    private IConcernListView concernListView;
    private IConcernListModel concernListModel;

    public ConcernListPresenter(IConcernListView concernListView) {
        this.concernListView = concernListView;
        // The model receives this presenter as its listener, so every model reply lands in the
        // three callbacks below.
        this.concernListModel= new ConcernListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        concernListView.OnError(e);
        concernListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The view gets the data first, and then progress is hidden.
        concernListView.OnSucceedList(beanList,ReqType);
        concernListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        concernListView.OnSucceedList(bean,ReqType);
        concernListView.showProgress(false);
    }

    @Override
    public void listFoll(int uid) {
        concernListView.showLoading();
        concernListView.showProgress(true);
        concernListModel.listFoll(uid);
    }

    @Override
    public void listAppFollowTask(int uid, int curPage) {
        concernListView.showLoading();
        concernListView.showProgress(true);
        concernListModel.listAppFollowTask(uid,curPage);
    }

    @Override
    public void addLike(int uid, int did) {
        concernListView.showLoading();
        // Progress is set to false rather than true here. Liking therefore shows the loading state
        // without the progress indicator, and the callback's false leaves it unchanged.
        concernListView.showProgress(false);
        concernListModel.addLike(uid,did);
    }

    @Override
    public void delLike(int uid, int did) {
        concernListView.showLoading();
        // Same as addLike, progress stays off for unliking.
        concernListView.showProgress(false);
        concernListModel.delLike(uid,did);
    }

    @Override
    public void listIsTrue(int uid) {
        concernListView.showLoading();
        concernListView.showProgress(true);
        concernListModel.listIsTrue(uid);
    }
}
