/*
 * Lets the signed-in user bind a phone number: the screen reads a number and an SMS code, asks the
 * presenter to send a code or to bind, and handles the replies. onClick calls the presenter's
 * addSMS or editMePhone, and the results come back through OnSucceedList keyed by the request-type
 * strings "发送验证码" and "绑定手机". showLoading and showProgress show and hide one shared LoadingDialog.
 * On a successful bind the new number is written to the local database through FirshUserDao and to
 * BaseAppction.firshUserBean, and then the screen is finished.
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
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.BingingPhonePresenter;
import com.velvovex.me.presenter.Interface.IBindingPhonePresenter;
import com.velvovex.me.view.Interface.IBindingPhoneView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CountDownUtil;

import java.util.List;

/**
 * <p>描述：手机号码绑定的实现</p>
 */

public class BindingPhoneActivity extends BasePermissionActivity implements IBindingPhoneView,View.OnClickListener {
    private ImageView                   base_title_back;
    private TextView                    base_title_name;                //标题
    private TextView                    submit;                         //提交
    private TextView                    forhetauthcode;                 //获取验证码
    private EditText                    bindingcode;                    //手机验证码
    private EditText                    bindingphone;                   //手机号码
    private LoadingDialog.Builder       builder;                        //loading加载
    private LoadingDialog               dialog;                         //loading加载
    private IBindingPhonePresenter      bindingPhonePresenter;          //IBindingPhonePresenter接口
    private FirshUserDao                firshUserDao;                   //存取用户的信息
    private FirshUserBean               firshUserBean;                  //用户信息
    /**
     * Holds the reply from the latest OnSucceedList call, cast to BaseBean; each callback
     * overwrites it.
     */
    private BaseBean                    baseBean;                       //数据公共类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seting_binding_phone_layout);
        AppManager.getAppManager().addActivity(this);
        builder                     = new LoadingDialog.Builder(this);
        dialog                      = builder.create();
        // Only the reference is copied, so this field and BaseAppction.firshUserBean point at the
        // same object, and the setUphone call after a bind is seen through both.
        firshUserBean               = BaseAppction.firshUserBean;                       //获取用户信息；
        firshUserDao                = new FirshUserDao(this);
        // The presenter receives this activity as its IBindingPhoneView, which is how its results
        // reach OnError and OnSucceedList.
        bindingPhonePresenter       = new BingingPhonePresenter(this);                  //IBindingPhonePresenter接口
        ToolsUtil.highApiEffects(this);
        // initView must run before setOpation, because setOpation attaches listeners to the views
        // that initView looks up.
        initView();                                                     //初始化控件
        setOpation();                                                   //设置点击事件
    }
    private void initView() {      //初始化控件
        base_title_back             = (ImageView) findViewById(R.id.base_title_back);
        base_title_name             = (TextView)  findViewById(R.id.base_title_name);
        base_title_name.setText("绑定手机");
        submit                      = (TextView)  findViewById(R.id.submit);
        forhetauthcode              = (TextView)  findViewById(R.id.forhet_authcode);
        bindingcode                 = (EditText)  findViewById(R.id.binding_code);
        bindingphone                = (EditText)  findViewById(R.id.binding_phone);

    }
    private void setOpation() {        //设置点击事件
        base_title_back.setOnClickListener(this);
        forhetauthcode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {    //点击事件
        switch (v.getId()) {
            case R.id.submit:
                 // Both fields must be non-empty. If only the code is missing, the same "enter
                 // your phone number" toast is shown.
                 if(bindingphone.getText().length() > 0 && bindingcode.getText().length() > 0){
                      // The number must pass ToolsUtil.isMobile before any request is sent. The
                      // uid comes from the shared user bean.
                      if(ToolsUtil.isMobile( bindingphone.getText().toString())){
                             bindingPhonePresenter.editMePhone(firshUserBean.getUid(),bindingphone.getText().toString(),bindingcode.getText().toString());
                      }else{
                          ToastUtil.showToast(this,"您输入的号码有误");
                      }
                 }else{
                     ToastUtil.showToast(this,"请输入您的手机号码");
                 }
                break;
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
                case R.id.forhet_authcode:              //发送验证码的点击事件
                // Asking for a code only checks that the number field is non-empty; the isMobile
                // check is applied only when binding.
                if(bindingphone.getText().length() > 0){
                    bindingPhonePresenter.addSMS(bindingphone.getText().toString());        //发送验证码
                }else{
                    ToastUtil.showToast(this,"请输入您的手机号码");
                }
                break;
        }
    }
    @Override
    public void OnError(Throwable e) {
        // Errors show the exception's message.
        ToastUtil.showToast(this,e.getMessage());
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
         // The reply is cast to BaseBean, and ReqType picks the branch. A status of 0 counts as
         // success; any other ReqType is ignored.
         baseBean = (BaseBean) bean;
        switch (ReqType){
            case "发送验证码":
                if(baseBean.getStatus() == 0){
                    // A new CountDownUtil runs on the get-code button for 60000 ms, that is 60
                    // seconds, using the two given colours.
                    new CountDownUtil(forhetauthcode).setCountDownMillis(60000L).setCountDownColor(R.color.color_0808,R.color.fan_gray).start();
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
            case "绑定手机":       //绑定手机回调
                if(baseBean.getStatus() == 0){
                    ToastUtil.showToast(this,"绑定成功");
                    // The number is read from the field again here, so what is saved is the
                    // field's text when the reply arrives.
                    firshUserDao.UpdateUphone(bindingphone.getText().toString(),firshUserBean.getUid());
                    BaseAppction.firshUserBean.setUphone(bindingphone.getText().toString());
                    AppManager.getAppManager().finishActivity(this);
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false does anything, dismissing the dialog; the dialog is shown only through
        // showLoading.
        if(!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
