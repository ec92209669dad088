/*
 * Runs a two-entry payment password flow on a custom PassView that forms the whole screen. The
 * first finished entry is kept in FirstPass and is either sent to verify the old password or
 * followed by a prompt to repeat it. The second entry then goes to one of four presenter calls,
 * chosen by the source screen passed in isClass and the mode in isPoY. Results return through
 * OnSucceedList with a request label: a verified old password sets OldPwd and unlocks the second
 * step, while set and change successes mark the user as having a payment password. Any error
 * resets FirstPass, TruePass, OldPwd and the entry view, so the flow starts over.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.UpdateUserPayPwdPresenter;
import com.velvovex.me.presenter.Interface.IUpdateUserPayPwdPrepenter;
import com.velvovex.me.view.Interface.IUpdateUserPayPwdView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.OnPasswordInputFinish;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.PassView;

import java.util.List;

/**
 * 修改支付密码
 *
 */

public class UpdateUserPayPwdActivity extends BasePermissionActivity implements IUpdateUserPayPwdView, View.OnClickListener, OnPasswordInputFinish {
    private IUpdateUserPayPwdPrepenter updateUserPayPwdPrepenter;
    private PassView passView;
    /*来源页面*/
    private String isClass = "";
    /**
     * 1  修改支付密码
     * 其他  设置支付密码
     */
    private int isPoY = 1;
    private ImageView base_title_back;
    private TextView base_title_name, set_pay_state;
    /**
     * An empty FirstPass means no entry has been taken yet; inputFinish relies on this to tell the
     * first entry from the second.
     */
    private String FirstPass = "", TruePass = "";
    /**
     * Becomes true only after the server accepts the old password in change mode.
     */
    private boolean OldPwd = false;
    private FirshUserDao firshUserDao;
    private Intent intent;
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is the PassView itself, so the title and status views are looked up
        // inside it.
        passView = new PassView(this);
        setContentView(passView);
        ToolsUtil.highApiEffects(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if (intent != null) {
            // isClass is null when the extra is absent, which is why every comparison below checks
            // for null first.
            isClass = intent.getStringExtra("isClass");
            isPoY = intent.getIntExtra("isPoY", 1);
        }
        firshUserDao = new FirshUserDao(this);
        updateUserPayPwdPrepenter = new UpdateUserPayPwdPresenter(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        setOpation();

    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        // This activity is registered to be called back through inputFinish each time an entry is
        // completed.
        passView.setOnFinishInput(this);
    }

    private void initView() {
        base_title_name = passView.findViewById(R.id.base_title_name);
        base_title_back = passView.findViewById(R.id.base_title_back);
        set_pay_state = passView.findViewById(R.id.set_pay_state);
        // initView also runs again from OnError to put the titles back for the current mode.
        if (isPoY == 1) {
            base_title_name.setText("修改支付密码");
            set_pay_state.setText("修改支付密码");
        } else {
            base_title_name.setText("设置支付密码");
            set_pay_state.setText("设置支付密码");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    public void inputFinish() {
        // On the first entry, only change mode opened from the account security screen sends it as
        // the old password for checking; every other case just prompts for a repeat. Either way
        // the view is cleared so the next entry starts empty.
        if ("".equals(FirstPass)) {
            FirstPass = passView.getStrPassword();
            if (isClass != null && isClass.equals("MyUserAccountsecurityActivity") && isPoY == 1) {
                updateUserPayPwdPrepenter.selectPayPassword(firshUserBean.getUphone(),
                        firshUserBean.getUid(), FirstPass);
            } else {
                set_pay_state.setText("请确认支付密码");
                base_title_name.setText("请确认支付密码");
            }
            passView.DelPass();
        } else {
            TruePass = passView.getStrPassword();
            // In the forgot-password flow the two entries must match before editPay is called.
            if (isClass != null && isClass.equals("ForgetUserPayPwdActivity")) {
                if (FirstPass.equals(TruePass)) {

                    /*忘记支付密码时走这里*/
                    updateUserPayPwdPrepenter.editPay(firshUserBean.getUphone(),
                            firshUserBean.getUid(), TruePass);
                } else {
                    ToastUtil.showToast(this, "两次输入密码不一致，请确认支付密码");
                }

            } else {
                // In change mode from the account security screen the first entry was the old
                // password, so the second is sent as the new one once the old one is verified.
                // Elsewhere the two entries must match.
                if (isPoY == 1) {

                    /*修改支付密码时走这里*/
                    if (isClass != null && isClass.equals("MyUserAccountsecurityActivity")) {
                        // Until the old-password check succeeds, this entry is dropped without a
                        // message. Since FirstPass stays set, the next entry comes back here.
                        if (OldPwd) {
                            updateUserPayPwdPrepenter.editPay_2(firshUserBean.getUphone(), firshUserBean.getUid(), TruePass);
                        }
                    } else if (FirstPass.equals(TruePass)) {
                        updateUserPayPwdPrepenter.editPay_2(firshUserBean.getUphone(), firshUserBean.getUid(), TruePass);
                    } else {
                        ToastUtil.showToast(this, "两次输入密码不一致，请确认支付密码");
                    }
                } else {

                    /*设置密码时走这里*/
                    if (isClass != null && isClass.equals("MyUserAccountsecurityActivity")) {
                        if (FirstPass.equals(TruePass)) {
                            updateUserPayPwdPrepenter.addPay(firshUserBean.getUid(), TruePass);
                        } else {
                            ToastUtil.showToast(this, "两次输入密码不一致，请确认支付密码");
                        }
                    }
                }
            }

            if (TruePass.length() == 6) {
            }
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // Clearing all three values and the view returns the flow to its first entry.
        FirstPass = "";
        TruePass = "";
        OldPwd = false;
        passView.DelPass();
        initView();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "验证旧密码":
                if (baseBean.getStatus() == 0) {
                    // Setting OldPwd lets the next entry reach editPay_2. On failure FirstPass is
                    // cleared instead, so the next entry is taken as a fresh old-password attempt.
                    OldPwd = true;
                    set_pay_state.setText("请确认支付密码");
                    base_title_name.setText("请确认支付密码");
                } else {
                    FirstPass = "";
                    base_title_name.setText("修改支付密码");
                    set_pay_state.setText("修改支付密码");
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "设置支付密码":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "密码设置成功");
                    // Set and change successes update the flag in both the local store and the
                    // shared in-memory bean; the forgot-password success leaves them as they are.
                    firshUserDao.setisPoY(1, firshUserBean.getUid());
                    BaseAppction.firshUserBean.setIsPoY(1);
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "设置新密码":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "修改成功，请牢记您的密码");
                    firshUserDao.setisPoY(1, firshUserBean.getUid());
                    BaseAppction.firshUserBean.setIsPoY(1);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "忘记支付密码":

                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "重置成功，请牢记您的密码");
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }

    }

    @Override
    public void showProgress(boolean enable) {
        // Only hiding is handled here; showLoading shows the dialog.
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
