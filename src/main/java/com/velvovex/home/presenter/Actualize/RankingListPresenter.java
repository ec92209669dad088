/*
 * Ties the ranking view to RankingListModel. Following, unfollowing, loading a ranking page and
 * sending a pick each show loading, turn progress on and forward their arguments to the model
 * unchanged. The constructor builds the model with this presenter. The model delivers results on
 * the main thread to OnError or OnSucceedList, which pass them to the view and turn progress off.
 */
package com.velvovex.home.presenter.Actualize;

import com.velvovex.home.model.Actualize.RankingListModel;
import com.velvovex.home.model.Interface.IRankingListModel;
import com.velvovex.home.presenter.Interface.IRankingListPreseter;
import com.velvovex.home.view.Interface.IRankingListView;

import java.util.List;

public class RankingListPresenter implements IRankingListPreseter {
    private IRankingListView rankingListView;
    private IRankingListModel rankingListModel;

    public RankingListPresenter(IRankingListView rankingListView) {
        this.rankingListView = rankingListView;
        this.rankingListModel = new RankingListModel(RankingListPresenter.this);
    }

    @Override
    public void OnError(Throwable e) {
        rankingListView.OnError(e);
        rankingListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        rankingListView.OnSucceedList(beanList, ReqType);
        // Progress is cleared only after the view has handled the result. RankingListModel tags
        // each reply, so the view has to switch on ReqType to know which request answered.
        rankingListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        rankingListView.OnSucceedList(bean, ReqType);
        rankingListView.showProgress(false);
    }

    @Override
    public void addFollwu(int uid, int puid) {
        rankingListView.showLoading();
        rankingListView.showProgress(true);
        rankingListModel.addFollwu(uid, puid);
    }

    @Override
    public void delFollwu(int uid, int puid) {
        rankingListView.showLoading();
        rankingListView.showProgress(true);
        rankingListModel.delFollwu(uid, puid);
    }

    @Override
    public void listHomeTOP_M(int uid, int ustate, int curPage) {
        rankingListView.showLoading();
        rankingListView.showProgress(true);
        rankingListModel.listHomeTOP_M(uid, ustate, curPage);
    }

    @Override
    public void addPick(int zsuid, int szuid, String gpick) {
        rankingListView.showLoading();
        rankingListView.showProgress(true);
        // gpick is passed as given, and zsuid and szuid keep their order.
        rankingListModel.addPick(zsuid,szuid,gpick);
    }
}
