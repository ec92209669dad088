/*
 * Changes or sets a login password by hashing the values before they reach the model.
 * editMePassword hashes the new and old passwords, and addLoginPassword hashes one password sent
 * with the phone and user id. Both show loading and progress first. OnSucceedList and OnError
 * forward the reply to the view and then hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.UpdatePwdLoginModel;
import com.velvovex.me.model.Interface.IUpdatePwdLoginModel;
import com.velvovex.me.presenter.Interface.IUpdatePwdLoginPresenter;
import com.velvovex.me.view.Interface.IUpdateLoginPwdView;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class UpdatePwdLoginPresenter implements IUpdatePwdLoginPresenter {
    private IUpdateLoginPwdView updatePwdView;
    private IUpdatePwdLoginModel updatePwdModel;


    public UpdatePwdLoginPresenter(IUpdateLoginPwdView updatePwdView) {
        this.updatePwdView = updatePwdView;
        updatePwdModel = new UpdatePwdLoginModel(this);
    }


    @Override
    public void OnError(Throwable throwable) {
        updatePwdView.OnError(throwable);
        updatePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        updatePwdView.OnSucceedList(succeedList, ReqType);
        updatePwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        updatePwdView.OnSucceedList(succeedList, ReqType);
        updatePwdView.showProgress(false);
    }

    /**
     * newPwd and oldPwd are hashed separately with MD5Util.generateMD5 and sent new first, old
     * second. Swapping password and pwd in the model call would send the old password as the new
     * one. The plain strings never go to the model.
     */
    @Override
    public void editMePassword(int uid, String newPwd, String oldPwd) {
        updatePwdView.showLoading();
        updatePwdView.showProgress(true);
        String password = MD5Util.generateMD5(newPwd);
        String pwd = MD5Util.generateMD5(oldPwd);
        updatePwdModel.editMePassword(uid, password, pwd);
    }

    /**
     * Unlike the pay password methods in UpdateUserPayPwdPresenter, the login password is hashed
     * alone, with no uid in front.
     */
    @Override
    public void addLoginPassword(String uphone, int uid, String upassword) {
        updatePwdView.showLoading();
        updatePwdView.showProgress(true);
        // 登录密码与手机登录、修改密码一样发送 MD5(密码)，设置后才能用它登录
        String pwd = MD5Util.generateMD5(upassword);
        updatePwdModel.addLoginPassword(uphone, uid, pwd);

    }
}
