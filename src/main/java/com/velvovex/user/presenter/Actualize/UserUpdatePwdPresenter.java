/*
 * Connects the password-change view to UserUpdatePwdModel. ResetPwd starts the request and turns
 * progress on, and the model's callbacks forward the reply or error to the view and turn progress
 * off.
 */
package com.velvovex.user.presenter.Actualize;

import com.velvovex.user.model.Actualize.UserUpdatePwdModel;
import com.velvovex.user.model.Interface.IUserUpdatePwdModel;
import com.velvovex.user.presenter.Interface.IUserUpdatePwdPersenter;
import com.velvovex.user.view.Interface.IUserUpdatePwdView;

import java.util.List;

public class UserUpdatePwdPresenter implements IUserUpdatePwdPersenter{
    private IUserUpdatePwdView userUpdatePwdView;
    private IUserUpdatePwdModel userUpdatePwdModel;

    public UserUpdatePwdPresenter(IUserUpdatePwdView userUpdatePwdView) {
        this.userUpdatePwdView = userUpdatePwdView;
        userUpdatePwdModel = new UserUpdatePwdModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        // The view sees the error before progress is hidden, the same order as in the success
        // callbacks.
        userUpdatePwdView.OnError(e);
        userUpdatePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        userUpdatePwdView.OnSucceedList(beanList,ReqType);
        userUpdatePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        userUpdatePwdView.OnSucceedList(bean,ReqType);
        userUpdatePwdView.showProgress(false);
    }

    @Override
    public void ResetPwd(String uphone, String upassword) {
        // The request is only queued on the IO scheduler here, so showing progress after it still
        // comes before any callback.
        userUpdatePwdModel.ResetPwd(uphone, upassword);
        userUpdatePwdView.showProgress(true);
        userUpdatePwdView.showLoading();
    }
}
