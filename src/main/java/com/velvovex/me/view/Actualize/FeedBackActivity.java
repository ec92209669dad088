/*
 * Collects free-text feedback and sends it with the logged-in user's uid through the presenter.
 * The right-hand title button submits only when the box is not empty. A "意见反馈" reply with status 0
 * thanks the user and closes the screen, and any other status shows the server message. Errors
 * show one fixed network message.
 */
package com.velvovex.me.view.Actualize;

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
import com.velvovex.me.presenter.Actualize.FeedBackPresenter;
import com.velvovex.me.presenter.Interface.IFeedBackPrepenter;
import com.velvovex.me.view.Interface.IFeedBackView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

/*
* 意见反馈
* */
public class FeedBackActivity extends BasePermissionActivity implements IFeedBackView, View.OnClickListener {

    /**
     * feedbackright is the submit control; feedbackleft closes the screen.
     */
    private TextView titlename,feedbackright;
    private ImageView feedbackleft;
    private BaseBean baseBean;


    private EditText feedbackCentext;



    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private IFeedBackPrepenter feedBackPrepenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        // The presenter receives this view and reports back through OnError and OnSucceedList.
        feedBackPrepenter=new FeedBackPresenter(this);

        //初始化控件
        initView();
        //添加数据
        initData();
        //对控件中的数据进行操作
        setOpation();
    }

    private void initView() {
        feedbackCentext=(EditText) findViewById(R.id.feedback_Centext);
        feedbackright=(TextView) findViewById(R.id.feedback_right);
        titlename=(TextView) findViewById(R.id.title_name);
        feedbackleft=(ImageView) findViewById(R.id.feedback_left);
    }


    private void initData() {
        titlename.setText("意见反馈");
    }
    private void setOpation() {
        feedbackleft.setOnClickListener(this);
        feedbackright.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.feedback_right://意见反馈

                // Only checks for at least one character, so text made only of spaces is still
                // sent.
                if (feedbackCentext.length() > 0) {
                    // The uid comes from the global BaseAppction.firshUserBean, which must already
                    // be set when this button is pressed.
                    feedBackPrepenter.addFeedBack(BaseAppction.firshUserBean.getUid(),feedbackCentext.getText().toString());
                } else {
                    ToastUtil.showToast(this,"您的意见反馈不可为空哦.");
                }
                break;

        }
    }

    @Override
    public void OnError(Throwable e) {
        // The error detail is ignored; every failure shows the same network-check message.
        ToastUtil.showToast(this, "反馈提交失败，请检查网络后重试.");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            // The ReqType string identifies the reply; any other type is ignored.
            case "意见反馈":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "反馈提交成功，感谢您的反馈，我们将尽力做到更好.");
                    // Closes only on success, so after a failed submit the typed text is still
                    // there to resend.
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false closes the dialog; it is opened through showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
