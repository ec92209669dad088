/*
 * A login screen that takes a phone and password, or starts a WeChat, QQ or Weibo login, and hands
 * each request to the ILoginPresenter built in initView. The presenter answers through the
 * ILoginView callbacks. OnSucceedList with ReqType "登录" carries the server result: on status 0 it
 * stores the token and uid and opens HomeActivity. The OnError overloads and cancel report
 * failures. QQ results come back through onActivityResult, and a refused WeChat login arrives as
 * the static login_status, which onResume checks. The loading dialog opens in showLoading and is
 * closed by showProgress(false) and several failure callbacks.
 */
package com.velvovex.user.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.MD5Util;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.QQUiListener;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.user.model.Actualize.LoginModel;
import com.velvovex.user.presenter.Actualize.LoginPresenter;
import com.velvovex.user.presenter.Interface.ILoginPresenter;
import com.velvovex.user.view.Interface.ILoginView;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 登录页：手机号+密码登录，或微信、QQ、微博登录。登录成功后保存 UserToken 和 uid，进入首页。
 */
public class LoginActivity extends BasePermissionActivity implements ILoginView, View.OnClickListener {
    /**
     * 微信授权被拒绝/取消时由 WXEntryActivity 写入，回到本页时提示
     */
    public static String login_status = "";
    private EditText userloginphone;
    private EditText userloginpassword;
    private Button userloginsubmit;
    private TextView userloginregister;
    private TextView userloginforget;
    private Button userloginweixin;
    private Button userloginqq;
    private Button userloginweibo;
    private ILoginPresenter loginPresenter;
    private BaseBean<FanUserBean> baseBean;
    /**
     * Built once in onCreate from builder and reused for every request.
     */
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_layout);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        // The dialog is created before initView, so it already exists when the presenter starts
        // calling back.
        builder = new LoadingDialog.Builder(LoginActivity.this);
        dialog = builder.create();
        initView();
        setOpation();
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        userloginphone = (EditText) findViewById(R.id.user_login_phone);
        userloginpassword = (EditText) findViewById(R.id.user_login_password);
        userloginsubmit = (Button) findViewById(R.id.user_login_submit);
        userloginregister = (TextView) findViewById(R.id.user_login_register);
        userloginforget = (TextView) findViewById(R.id.user_login_forget);
        userloginweixin = (Button) findViewById(R.id.user_login_weixin);
        userloginqq = (Button) findViewById(R.id.user_login_qq);
        userloginweibo = (Button) findViewById(R.id.user_login_weibo);
        loginPresenter = new LoginPresenter(this, this);
    }

    private void setOpation() {
        userloginsubmit.setOnClickListener(this);
        userloginregister.setOnClickListener(this);
        userloginforget.setOnClickListener(this);
        userloginweixin.setOnClickListener(this);
        userloginqq.setOnClickListener(this);
        userloginweibo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信授权失败回来
        if (login_status != null && !login_status.equals("")) {
            ToastUtil.showToast(this, login_status);
            login_status = "";
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_submit:
                // Only empty fields are rejected; spaces or a badly formed phone number go
                // through.
                if (userloginphone.getText().toString().equals("") || userloginpassword.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "您的手机号或密码不能为空");
                } else {
                    // The password is hashed with MD5 on the device, so the presenter receives
                    // only the hash.
                    String MD5PWD = MD5Util.generateMD5(userloginpassword.getText().toString());
                    // The fields for third-party id, name, sex and image are empty for a phone
                    // login. The last argument is the push registration id kept in BaseAppction.
                    loginPresenter.Login(userloginphone.getText().toString(), MD5PWD, "user", "", "", "", "", this, BaseAppction.JPushRegisterID);
                }
                break;
            case R.id.user_login_weixin:
                // The three third-party buttons pass empty credentials and differ only in
                // LoginType.
                loginPresenter.Login("", "", "weixin", "", "", "", "", this, BaseAppction.JPushRegisterID);
                break;
            case R.id.user_login_qq:
                loginPresenter.Login("", "", "qq", "", "", "", "", this, BaseAppction.JPushRegisterID);
                break;
            case R.id.user_login_weibo:
                loginPresenter.Login("", "", "weibo", "", "", "", "", this, BaseAppction.JPushRegisterID);
                break;
            case R.id.user_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.user_login_forget:
                startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ登录的结果交给QQ的监听
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener(LoginModel.loginPresenter, this));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnError(Throwable e) {
        // getMessage can be null; String.valueOf turns that into the text "null" so the log call
        // still works.
        Log.e("XXX", String.valueOf(e.getMessage()));
        ToastUtil.showToast(this, "登录失败，请检查网络");
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Replies with any other ReqType are ignored. The cast assumes the "登录" reply carries a
        // BaseBean of FanUserBean.
        if ("登录".equals(ReqType)) {
            baseBean = (BaseBean<FanUserBean>) bean;
            // Status 0 means success. Any other status shows the server's message and stays on
            // this page.
            if (baseBean.getStatus() == 0) {
                //保存登录凭证和用户id（StartActivity、HomeActivity读取）
                SharedpreferencesUtil.setUserToken(this, baseBean.getData().getToken());
                SharedpreferencesUtil.setUUid(this, baseBean.getData().getUid());
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                // HomeActivity is started before the activities tracked by AppManager are
                // finished.
                AppManager.getAppManager().finishAllActivity();
            } else {
                ToastUtil.showToast(this, baseBean.getMessage());
            }
        }
    }

    @Override
    public void OnError(UiError e) {
        //QQ登录失败
        ToastUtil.showToast(this, e.errorMessage);
    }

    @Override
    public void OnError(WbConnectErrorMessage errorMessage) {
        //微博登录失败
        dialog.dismiss();
        ToastUtil.showToast(this, errorMessage.getErrorMessage());
    }

    @Override
    public void cancel() {
        //第三方登录取消
        dialog.dismiss();
        ToastUtil.showToast(this, "您已取消授权");
    }

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing; the dialog is shown only through showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
