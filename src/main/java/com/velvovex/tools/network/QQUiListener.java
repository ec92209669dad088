/*
 * QQ login callback that turns a successful authorization into a stored token record and then a
 * login request through the presenter. Errors and cancellation go to the same presenter.
 */
package com.velvovex.tools.network;

import android.app.Activity;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.thirdparty.QQUserBean;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.presenter.Interface.ILoginPresenter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录回调：授权成功后保存 openid/access_token，再用 openid 请求登录接口。
 */
public class QQUiListener implements IUiListener {
    //QQ登录在登录接口里的 logintype
    private static final String QQ_LOGIN_TYPE = "3";
    private ILoginPresenter loginPresenter;
    private Activity activity;

    public QQUiListener(ILoginPresenter loginPresenter, Activity activity) {
        this.loginPresenter = loginPresenter;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject jsonObject = (JSONObject) response;
            QQUserBean qqUserBean = new QQUserBean();
            // If openid, access_token or expires_in is missing, getString throws; saving and login
            // are then skipped, and the JSONException is reported through OnError.
            qqUserBean.setOpenid(jsonObject.getString("openid"));
            qqUserBean.setAccess_token(jsonObject.getString("access_token"));
            qqUserBean.setExpires_in(jsonObject.getString("expires_in"));
            //保存QQ登录信息（同时设置给 BaseAppction.tencent）
            SharedpreferencesUtil.setQQUserAccess_token(activity, qqUserBean);
            // Only the login type, the openid and the push registration id carry values here;
            // every other argument is an empty string.
            loginPresenter.getLogin("", "", QQ_LOGIN_TYPE, qqUserBean.getOpenid(), "", "", "", BaseAppction.JPushRegisterID);
        } catch (JSONException e) {
            loginPresenter.OnError(e);
        }
    }

    @Override
    public void onError(UiError uiError) {
        loginPresenter.OnError(uiError);
    }

    @Override
    public void onCancel() {
        loginPresenter.cancel();
    }
}
