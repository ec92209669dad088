/*
 * Links a ranking screen to its model for one list query and two follow actions. listPick,
 * addFollwu and delFollwu each show loading and progress, then pass uid and puid unchanged to the
 * model, which holds this presenter. Replies handed to either OnSucceedList overload or to OnError
 * are forwarded to the view before showProgress(false) is called. The three requests share one
 * view and one indicator, so each reply turns progress off even if another request is still
 * running.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PickContributionRankingModel;
import com.velvovex.me.model.Interface.IPickContributionRankingModel;
import com.velvovex.me.presenter.Interface.IPickContributionRankingPersenter;
import com.velvovex.me.view.Interface.IPickContributionRankingView;

import java.util.List;

public class PickContributionRankingPersenter implements IPickContributionRankingPersenter {
    private IPickContributionRankingView pickContributionRankingView;
    private IPickContributionRankingModel pickContributionRankingModel;

    public PickContributionRankingPersenter(IPickContributionRankingView pickContributionRankingView) {
        this.pickContributionRankingView = pickContributionRankingView;
        pickContributionRankingModel = new PickContributionRankingModel(this);

    }

    @Override
    public void OnError(Throwable throwable) {
        pickContributionRankingView.OnError(throwable);
        pickContributionRankingView.showProgress(false);
    }

    /**
     * An argument whose static type is List selects this overload at compile time, and any other
     * object selects the Object one below. Both forward in the same way.
     */
    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        pickContributionRankingView.OnSucceedList(succeedList, ReqType);
        pickContributionRankingView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        pickContributionRankingView.OnSucceedList(succeedList, ReqType);
        pickContributionRankingView.showProgress(false);
    }

    @Override
    public void listPick(int uid, int puid) {
        pickContributionRankingView.showLoading();
        pickContributionRankingView.showProgress(true);
        pickContributionRankingModel.listPick(uid,puid);
    }

    /**
     * Adding and removing a follow use the same order as listPick: loading, then progress, then
     * the model call. Only the model method differs.
     */
    @Override
    public void addFollwu(int uid, int puid) {
        pickContributionRankingView.showLoading();
        pickContributionRankingView.showProgress(true);
        pickContributionRankingModel.addFollwu(uid,puid);

    }

    @Override
    public void delFollwu(int uid, int puid) {
        pickContributionRankingView.showLoading();
        pickContributionRankingView.showProgress(true);
        pickContributionRankingModel.delFollwu(uid,puid);
    }
}
