/*
 * Connects the followed-users screen to its model. Each request shows loading and turns progress
 * on, then delegates to a model it builds itself. The model reports through the inherited listener
 * callbacks, which pass the result or error to the view and hide progress. Because ReqType arrives
 * with each result, one view can tell paging results apart from follow or unfollow replies.
 */
package com.velvovex.concern.presenter.Actualize;

import com.velvovex.concern.model.Actualize.ConcernListMoreModel;
import com.velvovex.concern.model.Interface.IConcernListMoreModel;
import com.velvovex.concern.presenter.Interface.IConcernListMorePresenter;
import com.velvovex.concern.view.Interface.IConcernListMoreView;

import java.util.List;

public class ConcernListMorePresenter implements IConcernListMorePresenter{

    private IConcernListMoreView concernListMoreView;
    private IConcernListMoreModel concernListMoreModel;

    public ConcernListMorePresenter(IConcernListMoreView concernListMoreView) {
        this.concernListMoreView = concernListMoreView;
        // Passing this makes the presenter the model's callback target, so the model and presenter
        // reference each other for the presenter's lifetime.
        this.concernListMoreModel= new ConcernListMoreModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        concernListMoreView.OnError(e);
        // Progress is cleared after any failure, so a failed request does not leave the indicator
        // running.
        concernListMoreView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        concernListMoreView.OnSucceedList(beanList,ReqType);
        concernListMoreView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        concernListMoreView.OnSucceedList(bean,ReqType);
        concernListMoreView.showProgress(false);
    }

    @Override
    public void listFollowuser(int uid, int curPage) {
        concernListMoreView.showLoading();
        concernListMoreView.showProgress(true);
        // curPage is passed through unchanged, so any page numbering rules belong to the model or
        // server.
        concernListMoreModel.listFollowuser(uid,curPage);
    }

    @Override
    public void addFollwu(int uid, int puid) {
        concernListMoreView.showLoading();
        concernListMoreView.showProgress(true);
        concernListMoreModel.addFollwu(uid,puid);
    }

    @Override
    public void delFollwu(int uid, int puid) {
        concernListMoreView.showLoading();
        concernListMoreView.showProgress(true);
        concernListMoreModel.delFollwu(uid,puid);
    }
}
