/*
 * Sets a new password for a phone number handed over by the previous screen under the "uphone"
 * extra. The screen has two password fields, each with a checkbox that switches it between masked
 * and plain text. Submitting checks that both fields are filled, that the confirmation matches a
 * letters-and-digits pattern, and that both entries are equal. It then sends the phone number and
 * an MD5 hash of the password to the presenter. On a "重置密码" reply with status 0, every activity
 * held by AppManager is finished and the login screen is opened; the server message is shown as a
 * toast whether the reset succeeded or not.
 */
package com.velvovex.user.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.tools.MD5Util;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.user.presenter.Actualize.UserUpdatePwdPresenter;
import com.velvovex.user.presenter.Interface.IUserUpdatePwdPersenter;
import com.velvovex.user.view.Interface.IUserUpdatePwdView;

import java.util.List;

public class UserUpdatePwdActivity extends BasePermissionActivity implements IUserUpdatePwdView, View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private ImageView userloginuserimage;
    private EditText userresetpwd;
    private CheckBox userresetpwdchebox;
    private ImageView userloginpwdimage;
    private View view;
    private Button userresetpwdsubmit;
    private LinearLayout userlogin;
    private CheckBox userresetpwdaffirmchebox;
    private EditText userresetpwdaffirm;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private String uphone;
    private BaseBean baseBean;
    private IUserUpdatePwdPersenter userUpdatePwdPersenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reset_pwd_layout);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(UserUpdatePwdActivity.this);
        dialog = builder.create();
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        userresetpwdsubmit = (Button) findViewById(R.id.user_reset_pwd_submit);
        userlogin = (LinearLayout) findViewById(R.id.user_login);
        userresetpwdaffirmchebox = (CheckBox) findViewById(R.id.user_reset_pwd_affirm_chebox);
        userresetpwdaffirm = (EditText) findViewById(R.id.user_reset_pwd_affirm);
        userloginpwdimage = (ImageView) findViewById(R.id.user_login_pwdimage);
        view = (View) findViewById(R.id.view);
        userresetpwdchebox = (CheckBox) findViewById(R.id.user_reset_pwd_chebox);
        userresetpwd = (EditText) findViewById(R.id.user_reset_pwd);
        userloginuserimage = (ImageView) findViewById(R.id.user_login_userimage);
        userUpdatePwdPersenter = new UserUpdatePwdPresenter(this);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        userresetpwdaffirmchebox.setOnClickListener(this);
        userresetpwdchebox.setOnClickListener(this);
        userresetpwdsubmit.setOnClickListener(this);
    }

    private void initData() {
        base_title_name.setText("重置密码");
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent or no "uphone" extra, uphone stays null and is passed to
            // ResetPwd unchanged.
            uphone = intent.getStringExtra("uphone");
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null exception message into the text "null", so the log call
        // always gets a string.
        Log.e("XXX", String.valueOf(e.getMessage()));
        ToastUtil.showToast(this, "密码重置失败，请检查网络后重试");
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        // The constant is on the left, so a null ReqType simply fails the check instead of
        // throwing.
        if ("重置密码".equals(ReqType)) {
            if (baseBean.getStatus() == 0) {
                // The activities tracked by AppManager are finished first, and then the login
                // screen is started from this activity's context.
                AppManager.getAppManager().finishAllActivity();
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
            }
            // This line sits outside the status check, so the server message is shown on success
            // and on failure.
            ToastUtil.showToastForStorage(this, baseBean.getMessage());
        }
    }

    @Override
    public void showProgress(boolean enable) {
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                finish();
                break;
            case R.id.user_reset_pwd_chebox:
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state and setChecked repeats it. Checked shows the text in plain
                // form with HideReturnsTransformationMethod; unchecked masks it with
                // PasswordTransformationMethod.
                if (userresetpwdchebox.isChecked()) {
                    userresetpwdchebox.setChecked(true);
                    userresetpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    userresetpwdchebox.setChecked(false);
                    userresetpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.user_reset_pwd_affirm_chebox:
                // This is the same toggle as above, applied to the confirmation field and its own
                // checkbox.
                if (userresetpwdaffirmchebox.isChecked()) {
                    userresetpwdaffirmchebox.setChecked(true);
                    userresetpwdaffirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    userresetpwdaffirmchebox.setChecked(false);
                    userresetpwdaffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.user_reset_pwd_submit:
                if (userresetpwd.getText().toString().equals("") || userresetpwdaffirm.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请输入您的重置的新密码");
                } else {
                    // The pattern accepts 8 to 16 ASCII letters or digits and rejects all-digit or
                    // all-letter strings. For example, "abcd1234" passes, "12345678" fails for
                    // being all digits, and "abc123" fails for having only 6 characters.
                    String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
                    // Only the confirmation field is tested, but the equality check below means
                    // only identical strings get through, so an accepted first entry also fits the
                    // pattern.
                    boolean Register = userresetpwdaffirm.getText().toString().matches(regex);
                    if (Register) {
                        if (!userresetpwd.getText().toString().equals(userresetpwdaffirm.getText().toString())) {
                            ToastUtil.showToast(this, "您的两次密码不一致");
                        } else {
                            // Only the MD5 hash of the password goes to the presenter, together
                            // with the phone number from the intent.
                            String MD5PWD = MD5Util.generateMD5(userresetpwdaffirm.getText().toString());
                            userUpdatePwdPersenter.ResetPwd(uphone, MD5PWD);
                        }
                    } else {
                        ToastUtil.showToast(this, "您的登录密码必须包含字母和数字，长度不能小于6位");
                    }

                }
                break;
            default:
                break;
        }
    }
}
