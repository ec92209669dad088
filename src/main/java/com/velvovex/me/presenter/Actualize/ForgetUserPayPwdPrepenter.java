/*
 * Backs the forgotten pay-password screen with one request, addSMSPay. It shows loading and
 * progress, then gives the phone number and user id to the model. OnError and the two
 * OnSucceedList overloads pass the outcome to the view and then hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.ForgetUserPayPwdModel;
import com.velvovex.me.model.Interface.IForgetUserPayPwdModel;
import com.velvovex.me.presenter.Interface.IForgetUserPayPwdPrepenter;
import com.velvovex.me.view.Interface.IForgetUserPayPwdView;

import java.util.List;

public class ForgetUserPayPwdPrepenter implements IForgetUserPayPwdPrepenter{
   private IForgetUserPayPwdView forgetUserPayPwdView;
   private IForgetUserPayPwdModel forgetUserPayPwdModel;

    public ForgetUserPayPwdPrepenter(IForgetUserPayPwdView forgetUserPayPwdView) {
        this.forgetUserPayPwdView=forgetUserPayPwdView;
        forgetUserPayPwdModel=new ForgetUserPayPwdModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        forgetUserPayPwdView.OnError(e);
        forgetUserPayPwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        forgetUserPayPwdView.OnSucceedList(beanList, ReqType);
        forgetUserPayPwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        forgetUserPayPwdView.OnSucceedList(bean, ReqType);
        forgetUserPayPwdView.showProgress(false);
    }

    @Override
    public void addSMSPay(String uphone, int uid) {
        forgetUserPayPwdView.showLoading();
        forgetUserPayPwdView.showProgress(true);
        // The phone number comes before the user id, the reverse of editMePhone, and the model
        // call keeps that order.
        forgetUserPayPwdModel.addSMSPay(uphone, uid);
    }
}
