/*
 * Shows a voice template offered by another user and lets the signed-in user buy it with Alipay or
 * WeChat Pay. onCreate reads the seller and template from the launching intent and fills the
 * views. Tapping buy sends a JSON order to the presenter. Its reply arrives in OnSucceedList as
 * "语音购买", which stores the order number in orNo and opens the payment popup. The popup's submit
 * button asks the presenter for Alipay or WeChat payment data, and each reply is routed by its
 * ReqType. Alipay results come back through mHandler and WeChat results through Pay. Success
 * finishes the screen, while failure or cancel opens the order list.
 */
package com.velvovex.me.view.Actualize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyYuyinOrderListBean;
import com.velvovex.bean.me.VoicetemplateBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FanUserInfoBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.SecretLanguageTemplateDetailsPrepenter;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplateDetailsPrepenter;
import com.velvovex.me.view.Interface.ISecretLanguageTemplateDetailsView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the view interface to receive presenter callbacks and PayonCall so that
 * WXPayEntryActivity can report the WeChat payment result through Pay.
 */
public class SecretLanguageTemplateDetailsActivity extends BasePermissionActivity implements ISecretLanguageTemplateDetailsView, View.OnClickListener, WXPayEntryActivity.PayonCall {
    private FanUserInfoBean fanUserInfoBean;
    private ISecretLanguageTemplateDetailsPrepenter secretLanguageTemplateDetailsPrepenter;
    private TextView yuyinmuiscTime,orderyuyindetailsname,orderyuyindetailsdiscountpirce,
            orderyuyindetailscommoditytitle,pay_MoneyCount;
    private ImageView base_title_back,orderyuyindetailscommodityimage,yuyinbofang,colse_PayWindow;
    private TextView base_title_name;
    private EditText RemarksText;
    private TextView login_submit,buying;
    private Intent intent;
    private FirshUserBean firshUserBean;
    private CircleImageView orderyuyindetailsportrait;
    private LinearLayout yuyinLoadLayout,yuyinLayout,pay_Zhifubao,pay_Weixin,pay_Yue;
    private List< RadioButton > radioButtons;
    private VoicetemplateBean voicetemplateBean;
    private MyYuyinOrderListBean myYuyinOrderListBean;
    private BaseBean baseBean;
    /**
     * Order number returned by the server when the order is created. Both payment requests in the
     * popup send it, and it stays null until a "语音购买" reply succeeds.
     */
    private String orNo;
    private LoadingDialog.Builder builder;
    public LoadingDialog dialog;
    private WeixinPayBean weixinPayBean;
    private RadioButton pay_ZhifubaonRedio, pay_WeixinRedio, pay_YueRedio;
    /**
     * 0 means Alipay and 1 means WeChat, matching indexes in radioButtons as set by isPayType. It
     * starts at 0, so submitting without choosing pays by Alipay, and no listener ever sets 2.
     */
    private int PayType = 0;
    private PopupWindow PayPopwindow;
    private View PayView;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map< String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(SecretLanguageTemplateDetailsActivity.this, "购买成功");
                        if (PayPopwindow != null && PayPopwindow.isShowing()) {
                            PayPopwindow.dismiss();
                        }
                        AppManager.getAppManager().finishActivity();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (PayPopwindow != null && PayPopwindow.isShowing()) {
                            PayPopwindow.dismiss();
                        }
                        // A failed or unconfirmed payment leaves this screen for the order list.
                        // The toast uses the memo text supplied by the Alipay result.
                        CancellationPay();
                        ToastUtil.showToast(SecretLanguageTemplateDetailsActivity.this, payResult.getMemo());

                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyinsecret_template_details_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        intent=getIntent();
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        // The signed-in user held by the application object supplies the buyer uid when the order
        // is built.
        firshUserBean=BaseAppction.firshUserBean;
        // Both beans come only from the intent extras. setData and setMyYuyinOrderListBean
        // dereference them, so the launcher must pass both "fanUserInfoBean" and
        // "voicetemplateBean".
        if (intent!=null){
            fanUserInfoBean= intent.getParcelableExtra("fanUserInfoBean");
            voicetemplateBean=intent.getParcelableExtra("voicetemplateBean");
        }
        secretLanguageTemplateDetailsPrepenter=new SecretLanguageTemplateDetailsPrepenter(this);
        // initView must run before initData because setData writes into the views found there.
        initView();
        initData();
        setOpation();
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        buying.setOnClickListener(this);
    }

    private void initView() {
        base_title_back=findViewById(R.id.base_title_back);
        base_title_name=findViewById(R.id.base_title_name);
        base_title_name.setText("密语详情");
        buying=findViewById(R.id.buying);
        RemarksText=findViewById(R.id.RemarksText);

        yuyinLoadLayout=findViewById(R.id.yuyin_LoadLayout);
        yuyinLayout=findViewById(R.id.yuyin_Layout);
        yuyinmuiscTime=findViewById(R.id.yuyin_muiscTime);
        yuyinbofang=findViewById(R.id.yuyin_bofang);
        orderyuyindetailsdiscountpirce=findViewById(R.id.order_yuyindetails_discount_pirce);
        orderyuyindetailscommoditytitle=findViewById(R.id.order_yuyindetails_commodity_title);
        orderyuyindetailscommodityimage=findViewById(R.id.order_yuyindetails_commodity_image);
        orderyuyindetailsname=findViewById(R.id.order_yuyindetails_name);
        orderyuyindetailsportrait=findViewById(R.id.order_yuyindetails_portrait);

    }

    private void initData() {
        setData();
    }

    /**
     * The avatar falls back to default_icon while loading and on error. The ""+ concatenation
     * shows a null name or title as the text "null" instead of throwing.
     */
    private void setData() {
        Glide.with(this)
                .load(fanUserInfoBean.getUimg())
                .apply(new RequestOptions().
                        error(R.mipmap.default_icon).
                        placeholder(R.mipmap.default_icon))
                .into(orderyuyindetailsportrait);
        orderyuyindetailsname.setText(""+fanUserInfoBean.getUname());
        orderyuyindetailscommoditytitle.setText(""+voicetemplateBean.getValue());
        // The popup later copies this exact text, ￥ prefix included, as its total.
        orderyuyindetailsdiscountpirce.setText("￥"+voicetemplateBean.getMonery());

    }

    /**
     * Builds a one-element list and serializes it with Gson, so the presenter always receives a
     * JSON array such as [{...}]. The buyer is uid, the seller is shopId, the template's value and
     * price become the title and price, vid becomes a string commyId, and remarks are read from
     * the EditText at tap time. The field is rebuilt on every buy tap.
     */
    private String setMyYuyinOrderListBean() {
        List< MyYuyinOrderListBean >myYuyinOrderListBeans=new ArrayList<>();
        myYuyinOrderListBean=new MyYuyinOrderListBean();
        myYuyinOrderListBean.setUid(firshUserBean.getUid());
        myYuyinOrderListBean.setShopId(fanUserInfoBean.getUid());
        myYuyinOrderListBean.setProductTitle(voicetemplateBean.getValue());
        myYuyinOrderListBean.setProductPrice(voicetemplateBean.getMonery());
        myYuyinOrderListBean.setCommyId(""+voicetemplateBean.getVid());
        myYuyinOrderListBean.setRemarks(RemarksText.getText().toString());
        myYuyinOrderListBeans.add(myYuyinOrderListBean);
        Gson gson=new Gson();
        String orderStr = gson.toJson(myYuyinOrderListBeans);
        return  orderStr;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);

                break;
            case R.id.buying:
                // The server's reply returns in OnSucceedList with ReqType "语音购买". Tapping again
                // creates another order.
                secretLanguageTemplateDetailsPrepenter.add_order_shopYUYIN(setMyYuyinOrderListBean());
                break;
        }

    }

    /**
     * 支付弹框
     */
    private void setPayPopwindow() {
        // The views and PopupWindow are built on the first call only and reused afterwards. The
        // click listeners below are set again on each call, replacing the earlier ones.
        if (PayPopwindow == null) {
            radioButtons = new ArrayList<>();
            PayView = getLayoutInflater().inflate(
                    R.layout.select_pay_pop, null);
            pay_MoneyCount = PayView.findViewById(R.id.pay_MoneyCount);
            colse_PayWindow = PayView.findViewById(R.id.colse_PayWindow);
            login_submit = PayView.findViewById(R.id.login_submit);
            pay_Zhifubao = PayView.findViewById(R.id.pay_Zhifubao);
            pay_Weixin = PayView.findViewById(R.id.pay_Weixin);
            pay_Yue = PayView.findViewById(R.id.pay_Yue);
            pay_ZhifubaonRedio = PayView.findViewById(R.id.pay_ZhifubaonRedio);
            pay_WeixinRedio = PayView.findViewById(R.id.pay_WeixinRedio);
            pay_YueRedio = PayView.findViewById(R.id.pay_YueRedio);
            radioButtons.add(pay_ZhifubaonRedio);
            radioButtons.add(pay_WeixinRedio);
            radioButtons.add(pay_YueRedio);
            pay_MoneyCount.setText(orderyuyindetailsdiscountpirce.getText().toString());

            // The balance row is hidden, so only the Alipay and WeChat choices can be reached.
            pay_Yue.setVisibility(View.GONE);

            PayPopwindow = new PopupWindow(PayView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // Focus and outside touches are turned off, so the popup closes only through the close
        // button, the back key or a payment result. The ColorDrawable(0) gives it a transparent
        // background.
        PayPopwindow.setFocusable(false);
        PayPopwindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0);
        PayPopwindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        PayView.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(PayView, Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(PayView, 0, 0);

        pay_Zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(0);
            }
        });
        pay_ZhifubaonRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(0);
            }
        });

        pay_Weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(1);
            }
        });
        pay_WeixinRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(1);
            }
        });

        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayType == 0) {//支付宝支付
                    // Alipay receives the price string unchanged, in yuan.
                    secretLanguageTemplateDetailsPrepenter.getOrderInfoByAliPay
                            (orNo, fanUserInfoBean.getUid(), voicetemplateBean.getMonery(), "语音购买");

                } else if (PayType == 1) {//微信支付
                    // WeChat takes the amount in fen. For example, "12.50" parses to 12.5, times
                    // 100 gives 1250.0, and it is rounded to 1250. Rounding stops 0.29*100 =
                    // 28.999999999999996 from becoming 28. A price that is not numeric makes
                    // parseDouble throw NumberFormatException.
                    double MoneyCount=Double.parseDouble(voicetemplateBean.getMonery());
                    int WeixinMoney=(int) Math.round(MoneyCount*100);
                    secretLanguageTemplateDetailsPrepenter.WXpay
                            (orNo, fanUserInfoBean.getUid(), WeixinMoney, "语音购买");
                }
            }
        });

        // Closing the popup counts as abandoning payment, so the user is sent to the order list as
        // on failure.
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                CancellationPay();
            }
        });
    }
    /**
     * Opens MyOrderListActivity with pageIndex 1, then finishes through AppManager. The close
     * button, the back key with the popup showing, an Alipay failure and a WeChat failure or
     * cancel all end here.
     */
    private void CancellationPay(){

        Intent intent = new Intent();
        intent.setClass(this, MyOrderListActivity.class);
        intent.putExtra("pageIndex", 1);
        startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }
    /**
     * Checks only the radio at pos, unchecks the rest and records pos as PayType. For example,
     * isPayType(1) checks WeChat, clears Alipay and balance, and sets PayType to 1.
     */
    private void isPayType(int pos) {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (pos == i) {
                radioButtons.get(i).setChecked(true);
                PayType = i;
            } else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }
    @Override
    public void OnError(Throwable e) {
        // Any presenter failure only shows a toast. orNo and the popup are left as they were, so
        // the user can tap again.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every single-object reply arrives here and is told apart by ReqType. Status 0 means the
        // server accepted the request.
        baseBean= (BaseBean) bean;
       switch (ReqType){
           case "语音购买":
               if (baseBean.getStatus()==0&&baseBean.getData()!=null){
                   // The data's string form is taken as the order number for the payment requests.
                   orNo= baseBean.getData().toString();
                   setPayPopwindow();
               }else {
                   ToastUtil.showToast(this,baseBean.getMessage());
               }
               break;


           case "语音购买=支付宝":
               if (baseBean.getStatus()==0) {

                   // The data is the Alipay order string that payV2 expects.
                   final String orderInfo = baseBean.getData().toString();
                   Runnable payRunnable = new Runnable() {
                       @Override
                       public void run() {
                           PayTask alipay = new PayTask(SecretLanguageTemplateDetailsActivity.this);
                           // payV2 blocks until the user leaves the Alipay screen, and the second
                           // argument asks it to show its loading UI. The resulting map is posted
                           // as what 1 so mHandler decides the outcome on the main thread.
                           Map< String, String> result = alipay.payV2(orderInfo, true);
                           Log.i("msp", result.toString());
                           android.os.Message msg = new android.os.Message();
                           msg.what = 1;
                           msg.obj = result;
                           mHandler.sendMessage(msg);
                       }
                   };
                   // 必须异步调用
                   Thread payThread = new Thread(payRunnable);
                   payThread.start();
               }else {
                   ToastUtil.showToast(this,baseBean.getMessage());
               }
               break;
           case "语音购买=微信支付":
               if (baseBean.getStatus()==0&&baseBean.getData()!=null){
                   // Registering this activity before sendReq lets WXPayEntryActivity deliver the
                   // result to Pay.
                   weixinPayBean= (WeixinPayBean) baseBean.getData();
                   WXPayEntryActivity.setPayonCall(this);
                   weixinPayBean= (WeixinPayBean) baseBean.getData();
                   // prepayId, package, nonce, timestamp and sign are copied unchanged from the
                   // server's prepay reply. The sign was computed over those values, so altering
                   // any of them invalidates the request.
                   PayReq request = new PayReq();
                   request.appId = "YOUR_WECHAT_APP_ID";
                   request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                   request.prepayId = weixinPayBean.getPrepayid();
                   request.packageValue = weixinPayBean.getApackage();
                   request.nonceStr = weixinPayBean.getNoncestr();
                   request.timeStamp = weixinPayBean.getTimestamp();
                   request.sign = weixinPayBean.getSign();
                   // Hands the request to the WeChat app and returns at once. The outcome arrives
                   // later through Pay.
                   BaseAppction.iwxapi.sendReq(request);
               }else {
                   ToastUtil.showToast(this,baseBean.getMessage());
               }
               break;

       }
    }


    @Override
    public void showProgress(boolean enable) {
        // Only false does anything here, hiding the loading dialog. showLoading is what shows it.
        if (!enable){
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }
    /**
     * Back with the payment popup open counts as cancelling payment and goes to the order list.
     * Otherwise it finishes the screen. Both cases return true to consume the key, and other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBool;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PayPopwindow != null && PayPopwindow.isShowing()) {
                PayPopwindow.dismiss();
                CancellationPay();
            } else {
                AppManager.getAppManager().finishActivity();
            }
            isBool=true;
        } else {
            isBool = super.onKeyDown(keyCode, event);
        }
        return isBool;
    }

    @Override
    public void Pay(int state) {
        switch (state) {
            case 0:
                ToastUtil.showToast(this, "购买成功");
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                AppManager.getAppManager().finishActivity();
                break;
            case -1:

                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                CancellationPay();
                ToastUtil.showToast(this, "支付失败");
                break;
            case -2:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                CancellationPay();
                ToastUtil.showToast(this, "您已取消支付");
                break;
        }
    }
}
