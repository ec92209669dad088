/*
 * Connects the password-recovery view to RetrievePwdModel. Progress is shown when a request
 * starts, and each result or error is passed to the view before progress is hidden. The presenter
 * builds its own model and registers itself as that model's callback target.
 */
package com.velvovex.user.presenter.Actualize;

import com.velvovex.user.model.Actualize.RetrievePwdModel;
import com.velvovex.user.model.Interface.IRetrievePwdModel;
import com.velvovex.user.presenter.Interface.IRetrievePwdPresenter;
import com.velvovex.user.view.Interface.IRetrievePwdView;

import java.util.List;

public class RetrievePwdPresenter implements IRetrievePwdPresenter {
    private IRetrievePwdView retrievePwdView;
    private IRetrievePwdModel retrievePwdModel;

    public RetrievePwdPresenter(IRetrievePwdView retrievePwdView) {
        this.retrievePwdView = retrievePwdView;
        retrievePwdModel = new RetrievePwdModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        retrievePwdView.OnError(e);
        retrievePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        retrievePwdView.OnSucceedList(beanList,ReqType);
        retrievePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        retrievePwdView.OnSucceedList(bean,ReqType);
        retrievePwdView.showProgress(false);
    }

    @Override
    public void doApppasswordreset(String uphome) {
        // Progress goes on before the request and the loading state after it, the reverse of
        // Dosss. Both calls still come before any callback, which arrives later on the main
        // thread.
        retrievePwdView.showProgress(true);
        retrievePwdModel.doApppasswordreset(uphome);
        retrievePwdView.showLoading();
    }

    @Override
    public void Dosss(String uphone, String VerificationCode) {
        retrievePwdView.showLoading();
        retrievePwdView.showProgress(true);
        retrievePwdModel.Dosss(uphone, VerificationCode);
    }
}
