/*
 * Loads a user's collection page by page for a list screen. listCollection raises loading and
 * progress and passes uid and curPage to the model, which holds this presenter. Replies handed to
 * OnSucceedList (list or single object) or OnError are forwarded to the view, and then progress is
 * hidden.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.StarCommdityListModel;
import com.velvovex.me.model.Interface.IStarCommdityListModel;
import com.velvovex.me.presenter.Interface.IStarCommdityListPrepenter;
import com.velvovex.me.view.Interface.IStarCommdityListView;

import java.util.List;

public class StarCommdityListPrepenter implements IStarCommdityListPrepenter {
    private IStarCommdityListView starCommdityListView;
    private IStarCommdityListModel starCommdityListModel;

    public StarCommdityListPrepenter(IStarCommdityListView starCommdityListView) {
        this.starCommdityListView = starCommdityListView;
        starCommdityListModel = new StarCommdityListModel(this);

    }

    @Override
    public void OnError(Throwable throwable) {
        starCommdityListView.OnError(throwable);
        starCommdityListView.showProgress(false);

    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        starCommdityListView.OnSucceedList(succeedList,ReqType);
        starCommdityListView.showProgress(false);

    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        starCommdityListView.OnSucceedList(succeedList,ReqType);
        starCommdityListView.showProgress(false);

    }

    /**
     * The page is not stored here, so the caller has to supply the next curPage itself.
     */
    @Override
    public void listCollection(int uid, int curPage) {
        starCommdityListView.showLoading();
        starCommdityListView.showProgress(true);
        starCommdityListModel.listCollection(uid,curPage);

    }
}
