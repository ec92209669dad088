/*
 * Loads pages of wallet detail entries for a user. listMX shows loading, turns progress on and
 * asks a MyWalletDetailListModel for the requested page. That model is built with this presenter,
 * and the callbacks here forward its results or errors to the view before turning progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyWalletDetailListModel;
import com.velvovex.me.model.Interface.IMyWalletDetailListModel;
import com.velvovex.me.presenter.Interface.IMyWalletDetailPrepenter;
import com.velvovex.me.view.Interface.IMyWalletDetailListView;

import java.util.List;

public class MyWalletDetailListPrepenter implements IMyWalletDetailPrepenter {

    private IMyWalletDetailListView myWalletDetailView;
    private IMyWalletDetailListModel myWalletDetailModel;

    public MyWalletDetailListPrepenter(IMyWalletDetailListView myWalletDetailView) {
        this.myWalletDetailView = myWalletDetailView;
        // The model keeps this presenter as the target of its OnError and OnSucceedList calls.
        myWalletDetailModel = new MyWalletDetailListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myWalletDetailView.OnError(e);
        myWalletDetailView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The page data reaches the view before progress is hidden; ReqType is unchanged.
        myWalletDetailView.OnSucceedList(beanList, ReqType);
        myWalletDetailView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myWalletDetailView.OnSucceedList(bean, ReqType);
        myWalletDetailView.showProgress(false);
    }

    @Override
    public void listMX(int uid, int curPage) {
        myWalletDetailView.showLoading();
        myWalletDetailView.showProgress(true);
        // curPage is forwarded as given, and the presenter stores no page counter, so the caller
        // decides which page comes next.
        myWalletDetailModel.listMX(uid, curPage);
    }

}
