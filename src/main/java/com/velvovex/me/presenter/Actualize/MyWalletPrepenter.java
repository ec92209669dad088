/*
 * Loads the user's wallet balance data. loadMeMoney shows loading, turns progress on and calls a
 * MyWalletModel built with this presenter. When that model reports back, OnError or OnSucceedList
 * forwards the outcome to the view and then turns progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyWalletModel;
import com.velvovex.me.model.Interface.IMyWalletModel;
import com.velvovex.me.presenter.Interface.IMyWalletPrepenter;
import com.velvovex.me.view.Interface.IMyWalletView;

import java.util.List;

public class MyWalletPrepenter implements IMyWalletPrepenter {
    private IMyWalletView myWalletView;
    private IMyWalletModel myWalletModel;

    public MyWalletPrepenter(IMyWalletView myWalletView) {
        this.myWalletView = myWalletView;
        // The model is created with this presenter so its callbacks land here.
        myWalletModel = new MyWalletModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myWalletView.OnError(e);
        myWalletView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The view is updated first and the progress indicator is cleared second.
        myWalletView.OnSucceedList(beanList, ReqType);
        myWalletView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myWalletView.OnSucceedList(bean, ReqType);
        myWalletView.showProgress(false);
    }

    @Override
    public void loadMeMoney(int uid) {
        myWalletView.showLoading();
        myWalletView.showProgress(true);
        // The uid is passed through unchanged.
        myWalletModel.loadMeMoney(uid);
    }
}
