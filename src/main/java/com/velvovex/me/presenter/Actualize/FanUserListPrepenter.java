/*
 * Handles the fan list screen. listFans sends a uid, puid and page, while addFollwu and delFollwu
 * send the same id pair to the model. Every request first shows loading and progress, and OnError
 * and both OnSucceedList overloads forward the outcome to the view before hiding progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.FanUserListModel;
import com.velvovex.me.model.Interface.IFanUserListModel;
import com.velvovex.me.presenter.Interface.IFanUserListPrepenter;
import com.velvovex.me.view.Interface.IFansUserListView;

import java.util.List;

public class FanUserListPrepenter implements IFanUserListPrepenter{
   private IFansUserListView fansUserListView;
    private IFanUserListModel fanUserListModel;

    public FanUserListPrepenter(IFansUserListView fansUserListView) {
        this.fansUserListView=fansUserListView;
        fanUserListModel=new FanUserListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        // The view is never null-checked. A null view given to the constructor fails here with a
        // NullPointerException, not at construction.
        fansUserListView.OnError(e);
        fansUserListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        fansUserListView.OnSucceedList(beanList, ReqType);
        fansUserListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        fansUserListView.OnSucceedList(bean, ReqType);
        fansUserListView.showProgress(false);
    }

    @Override
    public void listFans(int uid, int puid, int curPage) {
        fansUserListView.showLoading();
        fansUserListView.showProgress(true);
        // uid and puid are both int, so swapping them compiles without warning. Each call here
        // keeps the order uid, puid.
        fanUserListModel.listFans(uid, puid, curPage);
    }

    @Override
    public void addFollwu(int uid, int puid) {
        fansUserListView.showLoading();
        fansUserListView.showProgress(true);
        fanUserListModel.addFollwu(uid, puid);
    }

    @Override
    public void delFollwu(int uid, int puid) {
        fansUserListView.showLoading();
        fansUserListView.showProgress(true);
        fanUserListModel.delFollwu(uid, puid);
    }
}
