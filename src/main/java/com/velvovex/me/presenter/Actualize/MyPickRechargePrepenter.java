/*
 * Loads the user's pick list for the recharge screen. listMePick shows loading, turns progress on
 * and asks a MyPickRechargeModel for the list. That model is built with this presenter, and its
 * results or errors come back through the callbacks here, which pass them to the view and then
 * turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyPickRechargeModel;
import com.velvovex.me.model.Interface.IMyPickRechargeModel;
import com.velvovex.me.presenter.Interface.IMyPickRechargePrepenter;
import com.velvovex.me.view.Interface.IMyPickRechargeView;

import java.util.List;

public class MyPickRechargePrepenter implements IMyPickRechargePrepenter {
    private IMyPickRechargeView myPickRechargeView;
    private IMyPickRechargeModel myPickRechargeModel;

    public MyPickRechargePrepenter(IMyPickRechargeView myPickRechargeView) {
        this.myPickRechargeView = myPickRechargeView;
        // The model receives this presenter so it can call OnError or OnSucceedList on it.
        myPickRechargeModel = new MyPickRechargeModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myPickRechargeView.OnError(e);
        myPickRechargeView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The view gets the data before progress is cleared; ReqType is forwarded untouched.
        myPickRechargeView.OnSucceedList(beanList, ReqType);
        myPickRechargeView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myPickRechargeView.OnSucceedList(bean, ReqType);
        myPickRechargeView.showProgress(false);
    }

    @Override
    public void listMePick() {
        myPickRechargeView.showLoading();
        myPickRechargeView.showProgress(true);
        // No arguments are taken, so whatever identifies the user is left to the model.
        myPickRechargeModel.listMePick();
    }

}
