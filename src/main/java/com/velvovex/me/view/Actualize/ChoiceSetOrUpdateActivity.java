/*
 * Offers two ways to handle the payment password: update it or reset it. Each choice starts the
 * matching screen and then calls finishActivity on the app-wide manager, while the back button
 * finishes this screen directly. Views are found in initView, the two options are wired in
 * initData, and the back button is wired in setOpation.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;

public class ChoiceSetOrUpdateActivity extends BasePermissionActivity implements View.OnClickListener {

    private ImageView base_title_back;
    private TextView base_title_name, updatepwd, resetpwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_set_or_update_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        updatepwd = (TextView) findViewById(R.id.update_pwd);
        resetpwd = (TextView) findViewById(R.id.reset_pwd);
    }

    /**
     * Sets the title and registers the update and reset options; the back button is registered
     * separately in setOpation.
     */
    private void initData() {
        base_title_name.setText("修改支付密码");
        updatepwd.setOnClickListener(this);
        resetpwd.setOnClickListener(this);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.reset_pwd:
                intent.setClass(this, ForgetUserPayPwdActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.update_pwd:
                intent.setClass(this, UpdateUserPayPwdActivity.class);
                // Passes the user's isPoY value from the global user bean, and the name string
                // "MyUserAccountsecurityActivity" under "isClass", to the update screen.
                intent.putExtra("isPoY",BaseAppction.firshUserBean.getIsPoY());
                intent.putExtra("isClass","MyUserAccountsecurityActivity");
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
