/*
 * Edits the user's nickname. The uid and current name arrive as extras, the name prefills the
 * field, and submit checks the length before asking the presenter to save it. On a success
 * response the new name is written to the local user store, handed back to the caller as the
 * result, and the screen closes.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.me.presenter.Actualize.UpdateUserNamePreseter;
import com.velvovex.me.presenter.Interface.IUpdateUserNamePreseter;
import com.velvovex.me.view.Interface.IUpdateUserNameView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

public class UpdateUserNameActivity extends BasePermissionActivity implements IUpdateUserNameView, View.OnClickListener {

    private IUpdateUserNamePreseter updateUserNamePreseter ;
    private ImageView base_title_back;
    private TextView base_title_name;
    private TextView loginsubmit;
    private EditText updateuserEd;
    private int uid = 0;
    private String uname ;
    private BaseBean baseBean ;
    private FirshUserDao firshUserDao ;
    private Intent intent ;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_name);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserDao = new FirshUserDao(this) ;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create() ;
        baseBean = new BaseBean<>() ;
        updateUserNamePreseter = new UpdateUserNamePreseter(this);
        intent = getIntent() ;
        if (intent != null) {
            // Absent extras leave uid at 0 and uname null.
            uid = intent.getIntExtra("uid",0) ;
            uname = intent.getStringExtra("uname") ;
        }
        initView() ;
        initData() ;
        setOpation() ;
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("修改昵称");
        loginsubmit = findViewById(R.id.login_submit);
        updateuserEd = findViewById(R.id.update_userEd);
    }

    private void initData() {
        // String concatenation turns a null uname into the text "null" in the field rather than
        // leaving it empty.
        updateuserEd.setText("" + uname);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        loginsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.login_submit:
                // Accepted names are 1 to 7 characters long by Editable length: "abcdefg" is sent,
                // "abcdefgh" is rejected, and an empty field gets its own message.
                if (updateuserEd.getText().length() > 0) {

                    if (updateuserEd.getText().length() > 7) {
                        ToastUtil.showToast(this, "您的昵称不能超过6位哦");
                    } else {
                        updateUserNamePreseter.editMeName(uid,updateuserEd.getText().toString());
                    }
                } else {
                    ToastUtil.showToast(this, "您的昵称不能为空哦");
                }


                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()), e);
        // The full stack trace is logged, while the user only sees a generic retry message.
        ToastUtil.showToast(this, "修改失败，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean ;
        switch (ReqType) {
            case "修改昵称":
                // Only status 0 acts; any other status leaves the screen open without a message.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, baseBean.getMessage());
                    // The name stored and returned is read from the field when the response
                    // arrives, so it is whatever the field holds then, not necessarily the text
                    // that was submitted.
                    firshUserDao.UpdateUname(updateuserEd.getText().toString(),uid);
                    Intent send = new Intent();
                    send.putExtra("uname",updateuserEd.getText().toString());
                    // The caller receives the new name under the "uname" extra with RESULT_OK.
                    setResult(Activity.RESULT_OK,send);
                    AppManager.getAppManager().finishActivity(this);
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
