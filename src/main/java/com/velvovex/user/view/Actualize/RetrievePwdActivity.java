/*
 * Lets a user recover a password with a phone number and an SMS-style verification code: one
 * button requests a code for the number, another submits the number and the code. Clicks are
 * checked for empty fields and then passed to the presenter, which answers through OnSucceedList
 * with a request-type string that picks the branch. A status of 0 on "找回密码" starts a 60-second
 * countdown on the code button, and a status of 0 on "验证码验证" opens UserUpdatePwdActivity with the
 * phone number. The loading dialog is built before any click can reach the presenter, so
 * showLoading and showProgress always have a dialog to use.
 */
package com.velvovex.user.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CountDownUtil;
import com.velvovex.user.presenter.Actualize.RetrievePwdPresenter;
import com.velvovex.user.presenter.Interface.IRetrievePwdPresenter;
import com.velvovex.user.view.Interface.IRetrievePwdView;

import java.util.List;

public class RetrievePwdActivity extends BasePermissionActivity implements IRetrievePwdView, View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name, forhet_authcode;
    private EditText userloginname;
    private ImageView userloginuserimage;
    private EditText userforgetpwd;
    private ImageView userloginpwdimage;
    private View view;
    private Button loginsubmit;
    private RelativeLayout loginlogo;
    private LinearLayout userlogin;
    private IRetrievePwdPresenter retrievePwdPresenter;
    private BaseBean baseBean;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_pwd_layout);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(RetrievePwdActivity.this);
        dialog = builder.create();
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        forhet_authcode = (TextView) findViewById(R.id.forhet_authcode);
        loginsubmit = (Button) findViewById(R.id.login_submit);
        userlogin = (LinearLayout) findViewById(R.id.user_login);
        userforgetpwd = (EditText) findViewById(R.id.user_forget_pwd);
        userloginpwdimage = (ImageView) findViewById(R.id.user_login_pwdimage);
        view = (View) findViewById(R.id.view);
        userloginname = (EditText) findViewById(R.id.user_login_name);
        userloginuserimage = (ImageView) findViewById(R.id.user_login_userimage);
        loginlogo = (RelativeLayout) findViewById(R.id.login_logo);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        // The presenter gets this activity as its view, so it reports back through OnSucceedList,
        // OnError, showLoading and showProgress; it is created here so it exists before setOpation
        // attaches the click listeners.
        retrievePwdPresenter=new RetrievePwdPresenter(this);
    }

    private void setOpation() {
        forhet_authcode.setOnClickListener(this);
        loginsubmit.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
    }

    private void initData() {
        base_title_name.setText("找回密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                finish();
                break;
            case R.id.login_submit:
                // Both fields must be non-empty; the text is not trimmed, so a single space counts
                // as filled in and goes on to the presenter.
                if(userloginname.getText().toString().equals("")||userforgetpwd.getText().toString().equals("")){
                    ToastUtil.showToast(this,"您的手机号或验证码不能为空");
                }else {
                    // Dosss receives the phone number and the code exactly as typed.
                    retrievePwdPresenter.Dosss(userloginname.getText().toString(),userforgetpwd.getText().toString());
                }
                break;
            case R.id.forhet_authcode:
                if(userloginname.getText().toString().equals("")){
                    ToastUtil.showToast(this,"请输入您要找回密码的手机号码");
                }else {
                    // Only the phone number is needed to ask for a code; the code field is not
                    // read in this branch.
                    retrievePwdPresenter.doApppasswordreset(userloginname.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this,"网络请求失败，请稍后重试");
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The cast requires the presenter to pass a BaseBean; any other type throws
        // ClassCastException here.
        baseBean=(BaseBean)bean;
        if(ReqType.equals("找回密码")){
            if(baseBean.getStatus()==0){
                ToastUtil.showToast(this,baseBean.getMessage());
                // 60000L ms is 60 seconds; CountDownUtil is given the code button itself and two
                // color resources for the countdown display.
                new CountDownUtil(forhet_authcode).setCountDownMillis(60000L)
                        .setCountDownColor(R.color.color_0808, R.color.fan_gray).start();
            }else {
                ToastUtil.showToast(this,baseBean.getMessage());
            }
        }else if(ReqType.equals("验证码验证")){
            if(baseBean.getStatus()==0){
               Intent intent=new Intent();
                intent.setClass(this,UserUpdatePwdActivity.class);
                // The phone number goes under the key "uphone", which
                // UserUpdatePwdActivity.initData reads back.
                intent.putExtra("uphone",userloginname.getText().toString());
                startActivity(intent);
            }else {
                ToastUtil.showToast(this,baseBean.getMessage());
            }
        }

    }

    @Override
    public void showProgress(boolean enable) {
        // Only false dismisses the dialog; true does nothing here because showLoading is what
        // shows it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
