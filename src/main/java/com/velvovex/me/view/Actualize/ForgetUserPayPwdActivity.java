/*
 * Confirms the user's phone by SMS before opening the screen that resets the payment password. On
 * opening, it masks the stored number, requests a code and starts a 60-second countdown on the
 * resend button. A "发送验证码" reply with status 0 stores the returned code in Code. Submit compares
 * the typed text with that code, and on a match it opens UpdateUserPayPwdActivity and closes this
 * screen.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.ForgetUserPayPwdPrepenter;
import com.velvovex.me.presenter.Interface.IForgetUserPayPwdPrepenter;
import com.velvovex.me.view.Interface.IForgetUserPayPwdView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CountDownUtil;

import java.util.List;

/*
* 忘记支付密码
* */
public class ForgetUserPayPwdActivity extends BasePermissionActivity implements IForgetUserPayPwdView, View.OnClickListener {
    private FirshUserBean firshUserBean;
    private TextView base_title_name, phonetext;
    private ImageView base_title_back;
    private TextView submit;
    private TextView forhetauthcode;
    private EditText bindingcode;

    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IForgetUserPayPwdPrepenter forgetUserPayPwdPrepenter;
    private BaseBean baseBean;

    /**
     * Empty until a successful send reply arrives, and submit refuses while it is empty.
     */
    private String Code = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forgetpay_pwd_layout);
        AppManager.getAppManager().addActivity(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        forgetUserPayPwdPrepenter = new ForgetUserPayPwdPrepenter(this);
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("忘记支付密码");
        submit = (TextView) findViewById(R.id.submit);
        forhetauthcode = (TextView) findViewById(R.id.forhet_authcode);
        bindingcode = (EditText) findViewById(R.id.binding_code);
        phonetext = (TextView) findViewById(R.id.phone_text);
        ToolsUtil.highApiEffects(this);
    }

    private void initData() {
        // Without a stored phone number only a toast appears and no code is requested, so Code
        // stays empty and submit always shows the error toast.
        if (firshUserBean.getUphone() != null && !firshUserBean.getUphone().equals("")) {
            String UPhone = firshUserBean.getUphone();
            // Keeps the first three characters and everything from index 7, e.g. "12345678901"
            // becomes "123****8901". The number needs at least seven characters for this.
            String strat = UPhone.substring(0, 3);
            String end = UPhone.substring(7, UPhone.length());
            UPhone = strat + "****" + end;
            phonetext.setText("已向您的手机发送验证码，请注意查收\n" + UPhone);
            getCode();
        } else {
            ToastUtil.showToast(this, "您未绑定手机号，请前往绑定手机号码");
        }

    }


    private void setOpation() {
        base_title_back.setOnClickListener(this);
        submit.setOnClickListener(this);
        forhetauthcode.setOnClickListener(this);
    }

    private void getCode(){
        // The countdown starts right away, before the send reply, so it runs even when sending
        // fails.
        forgetUserPayPwdPrepenter.addSMSPay(firshUserBean.getUphone(), firshUserBean.getUid());
        CountDownUtil timer = new CountDownUtil(forhetauthcode)
                .setCountDownMillis(60000L)
                .setCountDownColor(R.color.text_color, R.color.fan_gray);

        timer.start();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.submit://验证码提交
                // The typed code must match the stored one exactly, as an exact string comparison.
                if (!Code.isEmpty() && Code.equals(bindingcode.getText().toString())) {
                    intent.setClass(this, UpdateUserPayPwdActivity.class);
                    intent.putExtra("isPoY", BaseAppction.firshUserBean.getIsPoY());
                    // Tells UpdateUserPayPwdActivity which screen opened it; the isPoY extra comes
                    // from the global user bean, not from firshUserBean here.
                    intent.putExtra("isClass", "ForgetUserPayPwdActivity");
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(this, "您的验证码有误");
                }

                break;
            case R.id.base_title_back://  返回

                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.forhet_authcode://重新发送验证码
                // The resend button sends a new request and starts a new countdown through the
                // same getCode path.
                getCode();
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // The same message is shown for any failure, since this screen's only request is the code
        // send.
        ToastUtil.showToast(this, "验证码发送失败，请重新获取");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "发送验证码":
                if (baseBean.getStatus() == 0) {
                    // Replaces any earlier code, so only the most recently sent code is accepted
                    // at submit.
                    Code = (String) baseBean.getData();
                    ToastUtil.showToast(this, baseBean.getMessage());
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false closes the dialog; showLoading opens it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
