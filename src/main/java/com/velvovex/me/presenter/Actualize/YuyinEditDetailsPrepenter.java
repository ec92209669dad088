/*
 * Sends three order requests keyed by orNo from a view to its model: add_Voice_FX, load_Order_Xq
 * and editVoiceType. Each request shows loading and turns progress on before it calls the model.
 * All three requests share the same three RequestOnListener callbacks, which forward each outcome
 * to the view and then turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.YuyinEditDetailsModel;
import com.velvovex.me.model.Interface.IYuyinEditDetailsModel;
import com.velvovex.me.presenter.Interface.IYuyinEditDetailsPrepenter;
import com.velvovex.me.view.Interface.IYuyinEditDetailsView;

import java.util.List;

public class YuyinEditDetailsPrepenter implements IYuyinEditDetailsPrepenter {

    private IYuyinEditDetailsView yuyinEditDetailsView;
    private IYuyinEditDetailsModel yuyinEditDetailsModel;

    public YuyinEditDetailsPrepenter(IYuyinEditDetailsView yuyinEditDetailsView) {
        this.yuyinEditDetailsView = yuyinEditDetailsView;
        // The model receives this presenter as its listener, so results from all three requests
        // come back through the same callbacks.
        this.yuyinEditDetailsModel = new YuyinEditDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        yuyinEditDetailsView.OnError(e);
        yuyinEditDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // A list result arrives here and a single object arrives in the overload below. Because
        // the three requests share these callbacks, ReqType is the only value that reaches the
        // view to tell their answers apart.
        yuyinEditDetailsView.OnSucceedList(beanList,ReqType);
        yuyinEditDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        yuyinEditDetailsView.OnSucceedList(bean,ReqType);
        yuyinEditDetailsView.showProgress(false);
    }

    @Override
    public void add_Voice_FX(String orNo, int uid, String muiscFile, String muiscTime) {
        // All three requests follow the same order: showLoading, then showProgress(true), then the
        // model call. If the model answered synchronously and the order were reversed, its
        // showProgress(false) would run first and the indicator would be left on.
        yuyinEditDetailsView.showLoading();
        yuyinEditDetailsView.showProgress(true);
        // The four arguments go to the model in the order they were received, with no checks on
        // them.
        yuyinEditDetailsModel.add_Voice_FX(orNo,uid,muiscFile,muiscTime);
    }

    @Override
    public void load_Order_Xq(String orNo) {

        yuyinEditDetailsView.showLoading();
        yuyinEditDetailsView.showProgress(true);
        yuyinEditDetailsModel.load_Order_Xq(orNo);
    }

    @Override
    public void editVoiceType(String orNo) {
        yuyinEditDetailsView.showLoading();
        yuyinEditDetailsView.showProgress(true);
        yuyinEditDetailsModel.editVoiceType(orNo);
    }
}
