/*
 * Sends a login edit for the settings screen. editLogin shows loading, turns progress on and
 * passes the user id and phone_bid to a MySettingModel built with this presenter. That model
 * answers through OnError or OnSucceedList, which forward to the view and then turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MySettingModel;
import com.velvovex.me.model.Interface.IMySettingModel;
import com.velvovex.me.presenter.Interface.IMySettingPrepenter;
import com.velvovex.me.view.Interface.IMySettingView;

import java.util.List;

public class MySettingPrepenter implements IMySettingPrepenter {
    private IMySettingView mySettingView;
    private IMySettingModel mySettingModel;

    public MySettingPrepenter(IMySettingView mySettingView) {
        this.mySettingView = mySettingView;
        // The model gets this presenter so it can report results back here.
        mySettingModel = new MySettingModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        mySettingView.OnError(e);
        mySettingView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The result goes to the view before progress is cleared, and ReqType is unchanged.
        mySettingView.OnSucceedList(beanList, ReqType);
        mySettingView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        mySettingView.OnSucceedList(bean, ReqType);
        mySettingView.showProgress(false);
    }

    @Override
    public void editLogin(int uid, String phone_bid) {
        mySettingView.showLoading();
        mySettingView.showProgress(true);
        // The model call comes last so that a callback made before it returns runs after progress
        // is switched on.
        mySettingModel.editLogin(uid, phone_bid);
    }
}
