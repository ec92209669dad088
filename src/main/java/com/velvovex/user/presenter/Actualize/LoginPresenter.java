/*
 * Sits between the login view and LoginModel. Requests from the view turn the progress indicator
 * on and go to the model. The model and the SDK listeners call back here, and each result or error
 * is forwarded to the view. The constructor creates its own LoginModel, which also makes this
 * presenter the one held in LoginModel's static field.
 */
package com.velvovex.user.presenter.Actualize;

import android.app.Activity;
import android.content.Context;

import com.velvovex.user.model.Actualize.LoginModel;
import com.velvovex.user.model.Interface.ILoginModel;
import com.velvovex.user.presenter.Interface.ILoginPresenter;
import com.velvovex.user.view.Interface.ILoginView;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.UiError;

import java.util.List;

public class LoginPresenter implements ILoginPresenter {
    private ILoginView loginView;
    private ILoginModel loginModel;
    private Context context;

    public LoginPresenter(ILoginView loginView, Context context) {
        this.loginView = loginView;
        this.context = context;
        loginModel = new LoginModel(this, context);
    }

    @Override
    public void OnError(Throwable e) {
        // The error reaches the view before progress is hidden. Every result and error path here
        // hides progress except cancel and the Weibo error.
        loginView.OnError(e);
        loginView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        loginView.OnSucceedList(beanList, ReqType);
        loginView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        loginView.OnSucceedList(bean, ReqType);
        loginView.showProgress(false);
    }

    @Override
    public void Login(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, Activity context, String phone_bid) {
        // Progress is shown before the model starts, so a result that arrives later finds it on
        // and can turn it off.
        loginView.showLoading();
        loginView.showProgress(true);
        loginModel.Login(userPhone, userPwd, LoginType, uqqid, uname, usex, uimg, context, phone_bid);
    }

    @Override
    public void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid) {
        loginView.showLoading();
        loginView.showProgress(true);
        loginModel.getLogin(userPhone, userPwd, LoginType, uqqid, uname, usex, uimg, phone_bid);
    }

    @Override
    public void OnError(UiError uiError) {
        loginView.OnError(uiError);
        loginView.showProgress(false);
    }

    @Override
    public void cancel() {
        loginView.cancel();
    }

    @Override
    public void OnError(WbConnectErrorMessage wbConnectErrorMessage) {
        loginView.OnError(wbConnectErrorMessage);
    }
}
