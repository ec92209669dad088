/*
 * A phone registration screen that runs three requests in order through IRegisterPersenter: ask
 * for a code, check the code and register, then log in with the same phone and hashed password.
 * Every reply comes back through OnSucceedList, told apart by ReqType ("请求验证码", "注册用户", "登录"). A
 * successful code request starts a 60-second CountDownUtil on the get-code button. A successful
 * registration calls getLogin with the uphone and MD5PWD saved at submit time, and a successful
 * login stores the token and uid and opens HomeActivity. Failures show the server message or a
 * network toast.
 */
package com.velvovex.user.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CountDownUtil;
import com.velvovex.user.presenter.Actualize.RegisterPresenter;
import com.velvovex.user.presenter.Interface.IRegisterPersenter;
import com.velvovex.user.view.Interface.IRegisterView;

import java.util.List;

/**
 * 手机号注册：获取验证码 → 注册 → 用注册的手机号和密码登录 → 首页。
 */
public class RegisterActivity extends BasePermissionActivity implements IRegisterView, View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private EditText userregisterphone;
    private EditText userregistercode;
    private TextView userregistergetcode;
    private EditText userregisterpassword;
    private Button userregistersubmit;
    private IRegisterPersenter registerPersenter;
    private BaseBean baseBean;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    //注册成功后用来登录的手机号和密码（MD5）
    private String uphone;
    private String MD5PWD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_layout);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(RegisterActivity.this);
        dialog = builder.create();
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        userregisterphone = (EditText) findViewById(R.id.user_register_phone);
        userregistercode = (EditText) findViewById(R.id.user_register_code);
        userregistergetcode = (TextView) findViewById(R.id.user_register_getcode);
        userregisterpassword = (EditText) findViewById(R.id.user_register_password);
        userregistersubmit = (Button) findViewById(R.id.user_register_submit);
        // The presenter gets only this view, unlike LoginPresenter, which also gets an Activity.
        registerPersenter = new RegisterPresenter(this);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        userregistergetcode.setOnClickListener(this);
        userregistersubmit.setOnClickListener(this);
    }

    private void initData() {
        base_title_name.setText("注册");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                finish();
                break;
            case R.id.user_register_getcode:
                // Only an empty phone field is rejected here; the number's format is not checked.
                if (userregisterphone.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请输入您要注册的手机号码");
                } else {
                    registerPersenter.registerService(userregisterphone.getText().toString());
                }
                break;
            case R.id.user_register_submit:
                if (userregisterphone.getText().toString().equals("") || userregistercode.getText().toString().equals("")
                        || userregisterpassword.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "您的手机号、验证码或密码不能为空");
                } else {
                    //与重置密码相同的密码规则
                    String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
                    if (userregisterpassword.getText().toString().matches(regex)) {
                        // Phone and hash are saved before the request, because the automatic login
                        // after registering reads them from these fields.
                        uphone = userregisterphone.getText().toString();
                        MD5PWD = MD5Util.generateMD5(userregisterpassword.getText().toString());
                        // The code is sent as typed and the password only as its MD5 hash.
                        registerPersenter.examineRegisterCode(uphone, MD5PWD, userregistercode.getText().toString());
                    } else {
                        ToastUtil.showToast(this, "您的登录密码必须包含字母和数字，长度为8-16位");
                    }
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
        // The same generic toast appears for a failure in any of the three requests.
        Log.e("XXX", String.valueOf(e.getMessage()));
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The reply is cast to the raw BaseBean before ReqType is checked, so all three replies
        // share this field.
        baseBean = (BaseBean) bean;
        if (ReqType.equals("请求验证码")) {
            // The server message is shown whether or not the code request succeeded.
            ToastUtil.showToast(this, baseBean.getMessage());
            if (baseBean.getStatus() == 0) {
                // The countdown disables the get-code button for 60 seconds, showing color_0808
                // when it can be clicked and fan_gray while it counts.
                new CountDownUtil(userregistergetcode).setCountDownMillis(60000L)
                        .setCountDownColor(R.color.color_0808, R.color.fan_gray).start();
            }
        } else if (ReqType.equals("注册用户")) {
            if (baseBean.getStatus() == 0) {
                //注册成功，直接用注册的手机号和密码登录
                registerPersenter.getLogin(uphone, MD5PWD, "1", "", "", "", "", BaseAppction.JPushRegisterID);
            } else {
                ToastUtil.showToast(this, baseBean.getMessage());
            }
        } else if (ReqType.equals("登录")) {
            if (baseBean.getStatus() == 0) {
                // The raw BaseBean type makes this cast to FanUserBean necessary.
                FanUserBean fanUserBean = (FanUserBean) baseBean.getData();
                //保存登录凭证和用户id（StartActivity、HomeActivity读取）
                SharedpreferencesUtil.setUserToken(this, fanUserBean.getToken());
                SharedpreferencesUtil.setUUid(this, fanUserBean.getUid());
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            } else {
                ToastUtil.showToast(this, baseBean.getMessage());
            }
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // As on the login page, only the false case does anything; showLoading opens the dialog.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
