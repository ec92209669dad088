/*
 * Connects an IHomeView to a HomeModel. Request methods forward to the model, and each model
 * callback is passed to the view, followed by showProgress(false).
 */
package com.velvovex.otherActivity.Prepenter;

import com.velvovex.otherActivity.IHomeView;
import com.velvovex.otherActivity.Model.HomeModel;
import com.velvovex.otherActivity.Model.IHomeModel;

import java.util.List;

public class HomePrepenter implements IHomePrepenter {

    private IHomeView startView;
    private IHomeModel startModel;
    public HomePrepenter(IHomeView startView){
        this.startView=startView;
        // The model is built with this presenter as its listener after the view is stored, so any
        // callback finds the view already set.
        startModel=  new HomeModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        startView.OnError(e);
        // Progress is hidden after the view has handled the error, and the same happens on both
        // success paths.
        startView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        startView.OnSucceedList(beanList,ReqType);
        startView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        startView.OnSucceedList(bean,ReqType);
        startView.showProgress(false);

    }

    @Override
    public void loadUserXx(int uid) {
        startModel.loadUserXx(uid);
    }

    @Override
    public void listVersion(String cirType) {
        startModel.listVersion(cirType);
    }

    @Override
    public void getSurfaceplot() {
        startModel.getSurfaceplot();
    }
}
