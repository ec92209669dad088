/*
 * Pays for a recharge package passed in the "RechargePickBean" intent extra, by Alipay, WeChat Pay
 * or account balance. Clicking a row or its radio button sets PayType through isPayType, and the
 * submit button calls ToPay. ToPay asks the presenter for an Alipay or WeChat order, or opens a
 * password popup for a balance payment. The presenter answers through OnSucceedList, keyed by a
 * request-type string, or through OnError. Alipay results come back to the main thread through
 * mHandler, and WeChat results through Pay, once this activity has registered with
 * WXPayEntryActivity.
 */
package com.velvovex.otherActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.RechargePickBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.view.Actualize.ForgetUserPayPwdActivity;
import com.velvovex.otherActivity.Prepenter.IPayPrepenter;
import com.velvovex.otherActivity.Prepenter.PayPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.OnPasswordInputFinish;
import com.velvovex.tools.payTools.AuthResult;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.PayPassView;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */

public class PayActivity extends BasePermissionActivity implements
        IPayView,
        View.OnClickListener, WXPayEntryActivity.PayonCall {

    /* title头部内容*/
    private ImageView base_title_back;//返回
    private TextView base_title_name;//名称
    private TextView submit;//提交
    private Intent intent;


    private PayPassView payPassView;//支付密码  弹出框布局
    //支付方式选择
    private LinearLayout payyue, payWeixin, payZhifubao;
    private RadioButton payYueRedio, payWeixinRedio, payZhifubaoReadio;
    private TextView payMoneyCount;
    private PopupWindow YueWindow;

    private RechargePickBean rechargePickBean;
    /**
     * Taken from the static BaseAppction.firshUserBean in onCreate; its uid is sent with every
     * payment request.
     */
    private FirshUserBean firshUserBean;

    //PopupWindow相关
    private ImageView clear_Popwindow;
    private TextView ForgetPass;
    private View no_View;

    /**
     * Also an index into radioButtons, whose add order in initView is Alipay, WeChat, balance; it
     * defaults to Alipay.
     */
    private int PayType = 0; //支付类型 0 支付宝支付 1 微信支付 2余额支付
    private String UserPayPass;

    //创建加载dialog
    private LoadingDialog.Builder builder;
    public LoadingDialog dialog;

    /**
     * Its list order must match the PayType values, because isPayType turns a list index into
     * PayType.
     */
    private List<RadioButton> radioButtons;


    private IPayPrepenter payPrepenter;
    private WeixinPayBean weixinPayBean;
    private BaseBean baseBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // The presenter gets this activity as its IPayView, so responses come back through
        // OnSucceedList, OnError, showLoading and showProgress.
        payPrepenter = new PayPrepenter(this);
        firshUserBean = BaseAppction.firshUserBean;

        //实例化dialog
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        intent = getIntent();
        if (intent != null) {
            // initData and ToPay dereference this bean, so callers have to supply it under this
            // key.
            rechargePickBean = (RechargePickBean) intent.getSerializableExtra("RechargePickBean");
        }
        radioButtons = new ArrayList<>();
        initView();
        initData();
        setOpation();
    }

    /**
     * 关联
     */
    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        submit = (TextView) findViewById(R.id.submit);

        base_title_name.setText("支付");

        payyue = (LinearLayout) findViewById(R.id.pay_yue);
        payYueRedio = (RadioButton) findViewById(R.id.pay_YueRedio);
        payWeixin = (LinearLayout) findViewById(R.id.pay_Weixin);
        payWeixinRedio = (RadioButton) findViewById(R.id.pay_WeixinRedio);
        payZhifubao = (LinearLayout) findViewById(R.id.pay_Zhifubao);
        payZhifubaoReadio = (RadioButton) findViewById(R.id.pay_ZhifubaoReadio);
        payMoneyCount = (TextView) findViewById(R.id.pay_MoneyCount);
        // This add order ties indexes 0, 1 and 2 to Alipay, WeChat and balance, matching the
        // isPayType arguments in onClick.
        radioButtons.add(payZhifubaoReadio);
        radioButtons.add(payWeixinRedio);
        radioButtons.add(payYueRedio);

    }

    /**
     * 加载数据
     */
    private void initData() {
        payMoneyCount.setText("￥" + rechargePickBean.getPmoney());
    }

    /**
     * 设置条目点击事件
     */
    private void setOpation() {
        base_title_back.setOnClickListener(this);
        payZhifubao.setOnClickListener(this);
        payWeixin.setOnClickListener(this);
        payyue.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The radio buttons also route to onClick, so tapping the button itself selects the same
        // method as tapping its row.
        for (int i = 0; i < radioButtons.size(); i++) {
            radioButtons.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                ToPay(PayType, v);
                break;
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.pay_Zhifubao:
                isPayType(0);
                break;
            case R.id.pay_ZhifubaoReadio:
                isPayType(0);
                break;
            case R.id.pay_Weixin:
                isPayType(1);
                break;
            case R.id.pay_WeixinRedio:
                isPayType(1);
                break;
            case R.id.pay_yue:
                isPayType(2);
                break;
            case R.id.pay_YueRedio:
                isPayType(2);
                break;
        }
    }

    /**
     * pick值充值，按所选支付方式发起支付
     *
     * @param paytype 支付类型
     */
    private void ToPay(int paytype, View view) {
        if (paytype == 0) {

            // The subject is the pick count followed by a fixed suffix, so pick 100 gives
            // "100pick值充值"; the amount is passed as the pmoney string unchanged.
            payPrepenter.getOrderInfoByAliPay(firshUserBean.getUid(), rechargePickBean.getPick() + "pick值充值", rechargePickBean.getPmoney(), rechargePickBean.getPick());

        } else if (paytype == 1) {
            double payMoneyCount = Double.parseDouble(rechargePickBean.getPmoney());
            // 元换算为分
            int WeixinMoney = (int) Math.round(payMoneyCount * 100);
            payPrepenter.WXpay(firshUserBean.getUid(), rechargePickBean.getPick() + "pick值充值", WeixinMoney + "", rechargePickBean.getPick());

        } else {//余额支付
            // Reads the shared BaseAppction.firshUserBean rather than the field. A value of 2
            // shows the prompt to set a payment password, and any other value opens the password
            // popup.
            if (BaseAppction.firshUserBean.getIsPoY() == 2) {
                ToastUtil.showToast(this, "您还没有支付密码，请前往设置-账号安全设置支付密码");
            } else {
                YueView(view);
            }
        }
    }

    /**
     * 支付方式
     */
    private void isPayType(int pos) {
        // Example: isPayType(1) checks the WeChat button, unchecks the other two and sets PayType
        // to 1. A pos outside 0 to 2 unchecks every button and leaves PayType unchanged.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (pos == i) {
                radioButtons.get(i).setChecked(true);
                PayType = i;
            } else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }

    /**
     * 余额支付
     */
    private void YueView(View view) {
        // The popup and its inner views are built once and reused, so later calls only show it
        // again and rebind the listeners.
        if (YueWindow == null) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);

            //获取当前布局文件
            payPassView = new PayPassView(getApplicationContext());

            clear_Popwindow = (ImageView) payPassView.findViewById(R.id.clear_Popwindow);
            ForgetPass = (TextView) payPassView.findViewById(R.id.ForgetPass);
            no_View = (View) payPassView.findViewById(R.id.no_View);

            YueWindow = new PopupWindow(payPassView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        }
        YueWindow.setFocusable(true);
        YueWindow.setOutsideTouchable(true);
        // A background drawable is what makes the outside-touch and back-key dismissal work on
        // older Android versions.
        YueWindow.setBackgroundDrawable(new BitmapDrawable());
        //关联数据
        int[] location = new int[2];
        view.getLocationOnScreen(location);//获取在屏幕上的位置
        YueWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        YueWindow.showAsDropDown(view,0,0);
        //关闭监听
        clear_Popwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed digits so that a reopened popup starts empty.
                payPassView.DelPass();
                if (YueWindow != null) {
                    if (YueWindow.isShowing()) {
                        YueWindow.dismiss();
                    }
                }
            }
        });

        //忘记支付密码跳转
        ForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, ForgetUserPayPwdActivity.class);
                startActivity(intent);
            }
        });

        //加载密码提交数据
        payPassView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                UserPayPass = payPassView.getStrPassword();
                payPrepenter.MePay_money(firshUserBean.getUid(), UserPayPass, "测试", rechargePickBean.getPmoney(), rechargePickBean.getPick() + "");
            }
        });
    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf guards against a null exception message.
        Log.e("XXX", String.valueOf(e.getMessage()), e);
        if (payPassView != null) {
            // payPassView exists only after the balance popup was first opened; clearing it lets
            // the user retry.
            payPassView.DelPass();
        }
        ToastUtil.showToast(this, "支付失败");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
       // Every single-object response is cast to BaseBean, and ReqType selects the branch; an
       // unrecognised ReqType does nothing.
       baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "支付宝支付":
                if (baseBean.getStatus() == 0) {
                    // The data's string form is the order string already signed by the backend,
                    // and it is handed to payV2 unchanged.
                    final String orderInfo = baseBean.getData().toString();
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            /*直接使用后台生成好签名的订单信息*/
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result is posted to mHandler so that the toast and the finish
                            // run on the main thread.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();


                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                break;
            case "微信支付":
                if (baseBean.getStatus() == 0 && baseBean.getData()!=null) {
                    // Registered before sendReq so that WXPayEntryActivity can deliver the result
                    // to Pay(int).
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId =weixinPayBean.getPrepayid();
                    request.packageValue = weixinPayBean.getApackage();
                    request.nonceStr =weixinPayBean.getNoncestr();
                    request.timeStamp = weixinPayBean.getTimestamp();
                    request.sign = weixinPayBean.getSign();
                    // Hands the request to the WeChat app; the outcome comes back later through
                    // Pay.
                    BaseAppction.iwxapi.sendReq(request);

                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "余额支付":
                if (baseBean.getStatus() == 0) {
                    // On success the popup closes, the typed password is cleared and the screen
                    // finishes.
                    ToastUtil.showToast(this, baseBean.getMessage());
                    //关闭密码输入框
                    if (YueWindow != null) {
                        if (YueWindow.isShowing()) {
                            YueWindow.dismiss();
                            payPassView.DelPass();
                        }
                    }
                    AppManager.getAppManager().finishActivity(this);//销毁当前界面
                } else {
                    // On failure the typed password is cleared so that it can be entered again.
                    payPassView.DelPass();
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }

    }

    /**
     * 支付宝支付返回结果
     */

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    //获取支付宝支付返回的其他信息handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast(PayActivity.this, "支付成功");
                       // Closes the screen by class through AppManager, not through this instance.
                       AppManager.getAppManager().finishActivity(PayActivity.class);//销毁当前界面
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(PayActivity.this, payResult.getMemo());
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean show) {
        // Only hides the dialog; showProgress(true) does nothing, because showLoading does the
        // showing.
        if (!show){
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * 微信接口返回值
     * @param state 支付结果状态
     */
    @Override
    public void Pay(int state) {
        // The state comes from WXPayEntryActivity. 0 shows success and finishes the screen, -1
        // reports failure and -2 a cancel, and any other value is ignored.
        switch (state){
            case -1:
                ToastUtil.showToast(this,"支付失败");
                break;
            case -2:
                ToastUtil.showToast(this,"您已取消支付");
                break;
            case 0:
                ToastUtil.showToast(this,"支付成功");
                finish();
                break;
        }

    }
}
