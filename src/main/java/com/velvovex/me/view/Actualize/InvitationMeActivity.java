/*
 * Lets the user enter, once, the invitation code of the person who invited them. If the cached
 * user already has a code, initData shows it in a disabled field and the button only shows a
 * reminder. Otherwise the button sends the uid and the typed code to the presenter. The result
 * arrives in OnSucceedList under "填写邀请人": status 0 stores the code through FirshUserDao and closes
 * the screen, and any other status shows the bean's message.
 */
package com.velvovex.me.view.Actualize;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.me.presenter.Actualize.MyCentnerPresenter;
import com.velvovex.me.presenter.Interface.IMyCentnerPresenter;
import com.velvovex.me.view.Interface.IMyCentnerView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

public class InvitationMeActivity extends BaseActivity implements View.OnClickListener, IMyCentnerView {
    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;
    private TextView inviationPickTv, inviationCodeBtn;
    private EditText inviationCodeEdit;
    private IMyCentnerPresenter myCentnerPresenter;
    private FirshUserDao firshUserDao;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    public LoadingDialog dialog;

    @Override
    public void setLayoutView() {
        setContentView(R.layout.invitation_me_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // The loading dialog is created once and reused: showLoading shows it and
        // showProgress(false) dismisses it.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        myCentnerPresenter = new MyCentnerPresenter(this, this);
        firshUserDao = new FirshUserDao(this);

    }

    @Override
    public void initView() {
        myusertitle = findViewById(R.id.my_user_title);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
        inviationCodeBtn = findViewById(R.id.inviation_CodeBtn);
        inviationPickTv = findViewById(R.id.inviation_PickTv);
        inviationCodeEdit = findViewById(R.id.inviation_CodeEdit);
    }

    @Override
    public void setOpatin() {
        basetitleback.setOnClickListener(this);
        inviationCodeBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        basetitlename.setText("我的邀请人");
        // The check reads the in-memory BaseAppction.firshUserBean. A non-empty code locks the
        // field so the user cannot type a second one.
        if (!TextUtils.isEmpty(BaseAppction.firshUserBean.getInvitationcode())) {//如果不为空
            inviationCodeEdit.setEnabled(false);//不能再修改
            inviationCodeEdit.setText(BaseAppction.firshUserBean.getInvitationcode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.inviation_CodeBtn:
                //如果为空增加，不为空不让修改
                if (TextUtils.isEmpty(BaseAppction.firshUserBean.getInvitationcode())) {
                    // The uid is made a string by concatenating it with "". The code is sent
                    // exactly as typed, with no local check on its content.
                    myCentnerPresenter.addInvitationcode("" + BaseAppction.firshUserBean.getUid(), inviationCodeEdit.getText().toString());
                } else {
                    ToastUtil.showToast(this, "您已填写过邀请码");
                }
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The cast assumes every single-object result for this view is a BaseBean. The switch acts
        // only on the "填写邀请人" request type.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "填写邀请人":
                if (baseBean.getStatus() == 0) {
                    // The code is read from the edit field again when the result arrives, so the
                    // field must still hold the submitted text. The DAO row is matched by the
                    // user's uid.
                    firshUserDao.updateInvitationcode(inviationCodeEdit.getText().toString(), BaseAppction.firshUserBean.getUid());
                    AppManager.getAppManager().finishActivity(InvitationMeActivity.this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false has an effect; true leaves the dialog as showLoading set it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
