/*
 * Lets the user either change the login password, by giving the old and a new one, or set one for
 * the first time, by giving it twice. An int extra picks the mode and the field labels. Submit
 * runs a local check for that mode and only on success passes the entries to the presenter. The
 * presenter reports back through OnSucceedList with a request label: a changed password wipes the
 * local session and sends the user to the login screen, while a newly set one marks the stored and
 * in-memory user as having a login password. showLoading and showProgress open and close one
 * shared loading dialog.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.velvovex.me.presenter.Actualize.UpdatePwdLoginPresenter;
import com.velvovex.me.presenter.Interface.IUpdatePwdLoginPresenter;
import com.velvovex.me.view.Interface.IUpdateLoginPwdView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.user.view.Actualize.LoginActivity;

import java.util.List;

/**
 *  设置或修改登录密码
 *
 */

public class UpdateUserLoginLoginPwdActivity extends BasePermissionActivity implements IUpdateLoginPwdView, View.OnClickListener {
    private IUpdatePwdLoginPresenter updatePwdPresenter ;
    private FirshUserBean firshUserBean;
    private FirshUserDao firshUserDao ;
    private ImageView base_title_back ;
    /** 1  修改密码  2  设置密码*/
    private int IsLoN = 2;
    private TextView base_title_name, submit,One_Pwd,Two_Pwd ;
    private EditText setingoldPwd, setingnewPwd ;
    private Intent intent ;
    private BaseBean baseBean ;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seting_update_userpwd_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create() ;
        intent = getIntent() ;
        if (intent != null) {
            // When the extra is missing, getIntExtra returns 1, so the screen falls back to change
            // mode rather than keeping the field's initial 2.
            IsLoN = intent.getIntExtra("IsLoN", 1);
        }
        updatePwdPresenter = new UpdatePwdLoginPresenter(this) ;
        // The user bean is read once here from the application-wide static field; the uid and
        // phone sent on submit come from it.
        firshUserBean = BaseAppction.firshUserBean ;
        firshUserDao = new FirshUserDao(this) ;
        initView() ;
        setOpation() ;
        initData() ;
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back) ;
        base_title_name = findViewById(R.id.base_title_name) ;
        submit = findViewById(R.id.submit) ;
        setingoldPwd = findViewById(R.id.seting_oldPwd);
        setingnewPwd = findViewById(R.id.seting_newPwd);
        One_Pwd = findViewById(R.id.One_Pwd) ;
        Two_Pwd = findViewById(R.id.Two_Pwd) ;
    }

    private void initData() {
        // Only 1 selects change mode. Any other value gets the set-mode labels, where the first
        // field holds the new password and the second its confirmation.
        if (IsLoN ==1){
            base_title_name.setText("修改密码");
            One_Pwd.setText("旧密码");
            Two_Pwd.setText("新密码");
        }else {
            base_title_name.setText("设置登录密码");
            One_Pwd.setText("设置密码");
            Two_Pwd.setText("确认密码");
        }
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:

                if (IsLoN == 1) {

                    if (updatePwd()){
                        // The argument order is uid, new password, old password: in this mode the
                        // second field is the new one and the first field is the old one.
                        updatePwdPresenter.editMePassword(firshUserBean.getUid(),
                                setingnewPwd.getText().toString(),
                                setingoldPwd.getText().toString());
                    }
                } else {
                    if (setPwd()){
                        updatePwdPresenter.addLoginPassword(firshUserBean.getUphone(),
                                firshUserBean.getUid(),
                                setingnewPwd.getText().toString());
                    }
                }
                break ;

            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /*设置密码*/
    private boolean setPwd() {
        boolean IssetPwd = false ;
        // Set mode checks, in order, the minimum length, that both entries match, then the
        // pattern. Only the first field is matched against the pattern, which is enough because it
        // must equal the second.
        if (setingoldPwd.getText().length() < 8) {
            ToastUtil.showToast(this, "您设置的登录密码不能少于8位哦");
        } else if (!setingoldPwd.getText().toString().equals(setingnewPwd.getText().toString())) {
            ToastUtil.showToast(this, "两次密码输入不一致");
        } else {
            // The two lookaheads reject strings made only of digits or only of ASCII letters, and
            // the class allows only ASCII letters and digits, 8 to 16 of them: "abc12345" passes,
            // "12345678" and "abcdefgh" fail, and a 17-character mix fails on length.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
            boolean Register = setingoldPwd.getText().toString().matches(regex);
            if (Register) {
                IssetPwd = true ;
            } else {
                ToastUtil.showToast(this, "您的登录密码必须包含字母和数字，长度不能小于6位");
            }
        }

        return IssetPwd ;
    }

    /* 修改密码 */
    private boolean updatePwd() {
        boolean IsupdateP = true ;
        // Both fields must be non-empty, but only the new password is checked against the pattern;
        // the old one is sent as typed for the server to verify.
        if (setingnewPwd.getText().length() > 0 && setingoldPwd.getText().length() > 0) {
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
            boolean Register = setingnewPwd.getText().toString().matches(regex);
            if (Register) {
                IsupdateP = true ;
            } else {
                ToastUtil.showToast(this, "您的登录密码必须包含字母和数字，长度不能小于6位");
                IsupdateP = false ;
            }

        } else {
            ToastUtil.showToast(this, "新密码和旧密码不能为空");
            IsupdateP = false ;
        }

        return IsupdateP ;
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Status 0 means success; otherwise the server's message is shown. Request labels other
        // than the two below are ignored.
        baseBean = (BaseBean) bean ;
        switch (ReqType) {
            case "修改密码":
                if (baseBean.getStatus()==0){
                    // The local session is wiped and the login screen started before the toast is
                    // shown.
                    ExitLogin();
                    ToastUtil.showToast(this, "修改成功，请您重新登录");
                    AppManager.getAppManager().finishAllActivity();
                }else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break ;
            case "设置密码":
                if (baseBean.getStatus()==0){
                    ToastUtil.showToast(this, "设置成功，您可以用手机号密码登录了哦");
                    // The flag is written both to the local store and to the shared in-memory
                    // bean, so later screens reading either one see that a login password now
                    // exists.
                    firshUserDao.setisLoN(1,firshUserBean.getUid());
                    BaseAppction.firshUserBean.setIsLoN(1);
                    AppManager.getAppManager().finishActivity();
                }else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break ;
        }

    }


    /**
     * 注销登录信息
     */
    private void ExitLogin() {
        firshUserDao.DelFanDataBean();
        // Clearing every key in the UserToken preferences with commit writes the change
        // synchronously, before the login screen is launched.
        SharedPreferences userSettings = getSharedPreferences("UserToken", 0);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hiding is handled here; the dialog is shown through showLoading.
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
