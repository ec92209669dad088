/*
 * Shows the user's account-security status and sends each row tap to the screen that changes that
 * setting. onCreate keeps a reference to the shared BaseAppction.firshUserBean, finds the views
 * and attaches this activity as the click listener for every row. onResume rewrites the status
 * labels from the bean each time the screen comes to the front, so results from the screens it
 * opens show on return. onClick gates every action except back and phone binding behind isPhone,
 * which sends users without a phone number to BindingPhoneActivity first.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.toastUtil.ToastUtil;

public class MyUserAccountsecurityActivity extends BasePermissionActivity implements View.OnClickListener {

    private RelativeLayout traineeLayout;
    private RelativeLayout becomeIodlLayout;
    private RelativeLayout RealNameLayout;
    private RelativeLayout bindingBankLayout;
    private RelativeLayout bindingPhoneLayout;
    private RelativeLayout updatepwdLayout;
    private ImageView imageView;
    private RelativeLayout update_paypwd_Layout;
    private ImageView base_title_back;
    private TextView base_title_name;

    private TextView binging_phone;
    private TextView binging_bank;

    private TextView RealName_TextView;
    private TextView Idol_TextView;
    private TextView Tarin_TextView;

    /**
     * Reference taken once in onCreate; the phone checks and the idol and trainee click checks
     * read this field, while the other checks read BaseAppction.firshUserBean directly.
     */
    private FirshUserBean firshUserBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_safety);
        // Registering with AppManager lets the back button close this screen through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        firshUserBean = BaseAppction.firshUserBean;
        initView();
        setOpation();
        initData();
    }


    private void initView() {
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("账号安全");
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        traineeLayout = (RelativeLayout) findViewById(R.id.trainee_Layout);
        becomeIodlLayout = (RelativeLayout) findViewById(R.id.becomeIodl_Layout);
        RealNameLayout = (RelativeLayout) findViewById(R.id.RealName_Layout);
        bindingBankLayout = (RelativeLayout) findViewById(R.id.bindingBank_Layout);
        bindingPhoneLayout = (RelativeLayout) findViewById(R.id.bindingPhone_Layout);
        imageView = (ImageView) findViewById(R.id.imageView);
        updatepwdLayout = (RelativeLayout) findViewById(R.id.update_pwd_Layout);
        binging_phone = (TextView) findViewById(R.id.binging_phone);
        binging_bank = (TextView) findViewById(R.id.binging_bank);
        RealName_TextView = (TextView) findViewById(R.id.RealName_TextView);
        Idol_TextView = (TextView) findViewById(R.id.Idol_TextView);
        Tarin_TextView = (TextView) findViewById(R.id.Tarin_TextView);
        update_paypwd_Layout = (RelativeLayout) findViewById(R.id.update_paypwd_Layout);
    }

    private void setOpation() {
        //返回
        base_title_back.setOnClickListener(this);
        //绑定手机
        bindingPhoneLayout.setOnClickListener(this);
        //绑定银行卡
        bindingBankLayout.setOnClickListener(this);
        //实名认证
        RealNameLayout.setOnClickListener(this);
        //成为偶像
        becomeIodlLayout.setOnClickListener(this);
        //成为练习生
        traineeLayout.setOnClickListener(this);
        //修改密码
        updatepwdLayout.setOnClickListener(this);
        //修改支付密码
        update_paypwd_Layout.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置手机绑定的TextView
        if (firshUserBean.getUphone() != null && !firshUserBean.getUphone().equals("")) {
            binging_phone.setText(firshUserBean.getUphone() + "");
        } else {
            binging_phone.setText("未绑定");
        }
        //实名认证
        if (BaseAppction.firshUserBean.getIsSoM() == 2) {
            RealName_TextView.setText("未认证");
        } else {
            RealName_TextView.setText("已认证");
        }

        //偶像认证
        if (BaseAppction.firshUserBean.getIsIod_Statues() == 1) {
            Idol_TextView.setText("审核中");
        } else if (BaseAppction.firshUserBean.getIsIod_Statues() == 2) {
            Idol_TextView.setText("已认证");
        } else {
            Idol_TextView.setText("未认证");
        }
        //练习生认证
        if (BaseAppction.firshUserBean.getIsLoX_Statues() == 1) {
            Tarin_TextView.setText("审核中");
        } else if (BaseAppction.firshUserBean.getIsLoX_Statues() == 2) {
            Tarin_TextView.setText("已认证");
        } else {
            Tarin_TextView.setText("未认证");
        }
        //设置银行卡
        if (BaseAppction.firshUserBean.getIsBnK() == 2) {
            binging_bank.setText("未绑定");
        } else {
            binging_bank.setText("已绑定");
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is made per click; each branch sets its own target, and the back branch
        // leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:  //返回
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.update_pwd_Layout://修改登录密码
                if (isPhone()) { //先判断手机是否绑定
                    intent.setClass(this, UpdateUserLoginLoginPwdActivity.class);
                    // Passes the user's IsLoN value on to the password screen under the key
                    // "IsLoN".
                    intent.putExtra("IsLoN", BaseAppction.firshUserBean.getIsLoN());
                    startActivity(intent);
                }
                break;
            case R.id.update_paypwd_Layout://修改/设置支付密码
                if (isPhone()) { //先判断手机是否绑定
                    // IsPoY equal to 1 means a pay password exists, so the user chooses between
                    // setting and changing it. Any other value goes straight to
                    // UpdateUserPayPwdActivity, passing the flag and this class's name as
                    // "isClass".
                    if (BaseAppction.firshUserBean.getIsPoY() == 1) {     //如果已经设置过支付密码
                        intent.setClass(this, ChoiceSetOrUpdateActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, UpdateUserPayPwdActivity.class);
                        intent.putExtra("isPoY", BaseAppction.firshUserBean.getIsPoY());
                        intent.putExtra("isClass", "MyUserAccountsecurityActivity");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.bindingPhone_Layout://绑定手机
                // Not gated by isPhone; this is the same screen isPhone redirects to.
                intent.setClass(this, BindingPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.bindingBank_Layout://绑定银行卡
                if (isPhone()) { //先判断手机是否绑定
                    // Only IsBnK equal to 1 blocks binding, showing a toast; any other value opens
                    // BindingBankActivity.
                    if (BaseAppction.firshUserBean.getIsBnK() == 1) {
                        ToastUtil.showToast(this, "您已绑定银行卡，无需重复绑定");
                    } else {
                        intent.setClass(this, BindingBankActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.RealName_Layout://实名认证
                if (isPhone()) { //先判断手机是否绑定
                    // Decides from the label text set in onResume rather than from the bean, so it
                    // opens the verification screen exactly when IsSoM was 2 at the last resume.
                    if (RealName_TextView.getText().equals("未认证")) {
                        intent.setClass(this, MyRealNameAuthenticatonActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(this, "您已认证过，无需重复认证");
                    }
                }
                break;
            case R.id.becomeIodl_Layout://申请成为偶像
                if (isPhone()) { //先判断手机是否绑定
                    // Pending (1) and verified (2) both block a new application; the name shown in
                    // the toast comes from the idol string resource.
                    if (firshUserBean.getIsIod_Statues() == 1 || firshUserBean.getIsIod_Statues() == 2) {
                        ToastUtil.showToast(this, "您已申请" + getResources().getString(R.string.idol) + "，无需重复申请");
                    } else {
                        intent.setClass(this, BecomeIdolActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.trainee_Layout://申请成为练习生
                if (isPhone()) { //先判断手机是否绑定
                    // Same rule for trainees: status 1 or 2 shows a toast, and anything else opens
                    // BecomeTraineeActivity.
                    if (firshUserBean.getIsLoX_Statues() == 1 || firshUserBean.getIsLoX_Statues() == 2) {
                        ToastUtil.showToast(this, "您已申请" + getResources().getString(R.string.lianxisheng) + "，无需重复申请");
                    } else {
                        intent.setClass(this, BecomeTraineeActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /*
       判断手机是否绑定
        */
    private boolean isPhone() {
        // When the phone is missing, this shows a toast and starts BindingPhoneActivity itself,
        // then returns false so the caller does nothing more; this activity is not finished and
        // stays underneath.
        if (firshUserBean.getUphone() == null || firshUserBean.getUphone().equals("")) {
            ToastUtil.showToast(this, "您未绑定手机号码，请绑定后再做相关的操作");
            Intent intent = new Intent();
            intent.setClass(this, BindingPhoneActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }
}
