/*
 * Connects the registration view to RegisterModel. Each request method starts the model call and
 * shows progress. The model calls back with a result or error, which is passed to the view before
 * progress is hidden. The model is created in the constructor with this presenter as its callback
 * target.
 */
package com.velvovex.user.presenter.Actualize;

import com.velvovex.user.model.Actualize.RegisterModel;
import com.velvovex.user.model.Interface.IRegisterModel;
import com.velvovex.user.presenter.Interface.IRegisterPersenter;
import com.velvovex.user.view.Interface.IRegisterView;

import java.util.List;

public class RegisterPresenter implements IRegisterPersenter {
    private IRegisterView registerView;
    private IRegisterModel registerModel;

    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
        this.registerModel = new RegisterModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        registerView.OnError(e);
        registerView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        registerView.OnSucceedList(beanList, ReqType);
        registerView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        registerView.OnSucceedList(bean,ReqType);
        registerView.showProgress(false);
    }

    @Override
    public void registerService(String uphome) {
        // The request is started before progress is shown; this is fine because the model's
        // callbacks arrive later through the main-thread scheduler, not inside this call.
        registerModel.register(uphome);
        registerView.showProgress(true);
        registerView.showLoading();
    }

    @Override
    public void examineRegisterCode(String uphone, String upassword, String VerificationCode) {
        registerModel.examineRegisterCode(uphone, upassword, VerificationCode);
        registerView.showProgress(true);
        registerView.showLoading();
    }

    @Override
    public void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid) {
        // Unlike the other two requests, progress is shown here before the login call starts.
        registerView.showProgress(true);
        registerView.showLoading();
        registerModel.getLogin(userPhone, userPwd, LoginType, uqqid, uname, usex, uimg, phone_bid);
    }
}
