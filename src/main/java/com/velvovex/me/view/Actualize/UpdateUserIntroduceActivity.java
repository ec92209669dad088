/*
 * Edits the user's short introduction, capped at 30 characters. onCreate reads the uid and the
 * current text ("utext") from the intent and pre-fills the field. A TextWatcher keeps the "n/30字"
 * counter in step with typing. The confirm button checks the length and sends the text through the
 * presenter's editTtext. OnSucceedList for "修改简介" then stores the text locally, returns it to the
 * caller and closes the screen.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.me.presenter.Actualize.UpdateUserIntroducePrepenter;
import com.velvovex.me.presenter.Interface.IUpdateUserIntroducePrepenter;
import com.velvovex.me.view.Interface.IUpdateUserIntroduceView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

public class UpdateUserIntroduceActivity extends BasePermissionActivity implements IUpdateUserIntroduceView , View.OnClickListener{
    private Intent intent;
    private int uid = 0;
    /**
     * Null when the caller passes no "utext" extra. The field then starts empty, and the counter
     * keeps its layout text until the first edit.
     */
    private String utext;
    private IUpdateUserIntroducePrepenter updateUserIntroducePrepenter;
    private BaseBean baseBean;
    private FirshUserDao firshUserDao;

    private EditText updateuserEd;
    private TextView titleright;
    private TextView titlename;
    private ImageView exit;
    private TextView update_Count;


    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_introduce);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserDao = new FirshUserDao(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if (intent!=null){
            uid = intent.getIntExtra("uid",0);
            utext = intent.getStringExtra("utext");
        }
        updateUserIntroducePrepenter = new UpdateUserIntroducePrepenter(this);
        initView();
        initData();
        setOpation();

    }

    private void initView() {
        updateuserEd= findViewById(R.id.update_userEd);
        titleright= findViewById(R.id.title_right);
        titlename= findViewById(R.id.title_name);
        exit = findViewById(R.id.exit);
        update_Count = findViewById(R.id.update_Count);
        titlename.setText("编辑简介");

    }

    private void initData() {
        // Example: a 12-character utext fills the field and sets the counter to "12/30字".
        if (utext!=null){
            updateuserEd.setText(utext);
            update_Count.setText(utext.length()+"/30字");
        }
    }

    /**
     * 设置监听
     */
    private void setOpation() {
        exit.setOnClickListener(this);
        titleright.setOnClickListener(this);
        updateuserEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so its length is the full count and not the size of
                // this one edit.
                update_Count.setText(s.length()+"/30字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showProgress(boolean enable) {
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * Failures only show a toast; the typed text stays in the field, so the user can retry.
     */
    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    /**
     * On status 0 the text is read from the field again, not from a copy of what was sent. It is
     * saved through FirshUserDao, returned under the "Introduce" extra with RESULT_OK, and the
     * screen is finished. The server message is toasted in every case.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "修改简介":
                if (baseBean.getStatus() == 0){
                    firshUserDao.setUtext(updateuserEd.getText().toString(),uid);
                    Intent sendIntent = new Intent();
                    sendIntent.putExtra("Introduce",updateuserEd.getText().toString());
                    setResult(RESULT_OK,sendIntent);
                    AppManager.getAppManager().finishActivity();
                }
                ToastUtil.showToast(this,baseBean.getMessage());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.title_right:
                // Length is checked before any request. A field with 31 or more characters, or an
                // empty field, only shows a toast, so only 1 to 30 characters reach editTtext.
                if (updateuserEd.length()>30){
                    ToastUtil.showToast(this,"您的简介不能大于30字哦");
                }else if (updateuserEd.length()<1){
                    ToastUtil.showToast(this,"您的简介不能为空");
                }else {
                    updateUserIntroducePrepenter.editTtext(uid,updateuserEd.getText().toString());
                }
                break;
        }
    }
}
