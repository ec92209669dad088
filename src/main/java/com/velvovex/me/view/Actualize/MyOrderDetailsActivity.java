/*
 * Shows one mall order's details and lets the buyer act on it according to the order's status
 * number. onCreate takes the order bean and the tab number that the list screen passed in, binds
 * the views and the goods list, and asks the presenter for the order details. Every presenter
 * reply arrives in OnSucceedList, keyed by a request-type string; a success there updates the
 * status on the shared list bean and redraws the page through setMyMallOrderListBean. Paying opens
 * a popup that starts either an Alipay request, whose result comes back through mHandler, or a
 * WeChat request, whose result comes back through Pay. The title back button, the Back key and a
 * successful delete all leave through sendReceiver, which broadcasts and then finishes.
 */
package com.velvovex.me.view.Actualize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.me.Mall.MallOrderDetailsItemAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyOrderDetailsPrepenter;
import com.velvovex.me.presenter.Interface.IMyOrderDetailsPrepenter;
import com.velvovex.me.view.Interface.IMyOrderDetailsView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***************************************************
 *
 *    商城订单详情
 *
 ***************************************************
 */
public class MyOrderDetailsActivity extends BasePermissionActivity implements IMyOrderDetailsView,View.OnClickListener,
        WXPayEntryActivity.PayonCall{
    //返回
    private ImageView base_title_back;
    private TextView base_title_name;
    /**
     * The right-hand action button. Its label and what a click does both follow the order status:
     * pay now, confirm receipt, or delete.
     */
    private LinearLayout orderuseraffirmorderLayout;
    private TextView orderuseraffirmorder;
    /**
     * The cancel button. setMyMallOrderListBean leaves it visible only while the status is 1.
     */
    private LinearLayout orderuserdelorderLayout;
    private TextView orderuserdelorder;
    private TextView orderCreateTime;
    private TextView orderwuliucode;
    private TextView orderOrNo;
    private TextView orderShopContext;
    private TextView orderuserLiu;
    private RecyclerView RecyclerViewitem;
    private MallOrderDetailsItemAdapter mallOrderDetailsItemAdapter;
    /**
     * Order summary handed over by the list screen. Its status number alone drives the labels and
     * click handling here. It is changed locally after each successful action, so it can drift
     * from the list's own copy.
     */
    private MyMallOrderListBean myMallOrderListBean ;
    private TextView orderShopName;
    private CircleImageView orderShopHead;
    private TextView BuyerAdress;
    private TextView BuyerPhone;
    private TextView BuyerName;
    private LinearLayout Order_Layout;
    private TextView order_Shop_state;
    private TextView login_submit,pay_MoneyCount;
    private RadioButton pay_ZhifubaonRedio,pay_WeixinRedio,pay_YueRedio;
    /**
     * Sent back in the broadcast. It stays -1 unless a cancel, confirm, delete or payment-order
     * request succeeds, which sets it to 1.
     */
    private int UserState = -1;
    /**
     * Indexed by payment type: 0 Alipay, 1 WeChat, 2 balance. isPayType relies on this order when
     * it checks one button and sets PayType.
     */
    private List<RadioButton> radioButtons;
    /**
     * Tab number the list passed in, or -1 when the extra is absent. Only sendReceiver reads it,
     * to pick the broadcast action.
     */
    private int Orderstate = 0;
    private Intent intent;
    private FirshUserBean firshUserBean;
    private IMyOrderDetailsPrepenter myOrderDetailsPrepenter;
    private MallOrderDetailsBean mallOrderDetailsBean;
    private BaseBean baseBean;
    private PopupWindow PayPopwindow;
    private ImageView colse_PayWindow;
    private View PayView,no_Data_View;
    /**
     * Selected payment method. It defaults to 0, so submitting without touching a choice pays by
     * Alipay.
     */
    private int PayType=0;
    private LinearLayout pay_Weixin,pay_Zhifubao,pay_Yue;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private WeixinPayBean weixinPayBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_success_order_details_item_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // The logged-in user is read from the application-wide field. Its uid goes with the
        // confirm, delete and payment requests.
        firshUserBean = BaseAppction.firshUserBean;
        intent = getIntent();
        builder = new LoadingDialog.Builder(this);
        // One dialog is built here and reused by showLoading and showProgress. It exists before
        // the first request below is issued.
        dialog = builder.create();
        if(intent!=null){
            // getIntExtra falls back to -1 when the extra is missing, which sendReceiver treats as
            // its default branch.
            myMallOrderListBean = intent.getParcelableExtra("MyMallOrderListBean");
            Orderstate = intent.getIntExtra("Orderstate",-1);
        }
        //加载订单详情
        myOrderDetailsPrepenter = new MyOrderDetailsPrepenter(this);
        // myMallOrderListBean comes only from the intent extra and is dereferenced right here. The
        // reply returns to OnSucceedList with ReqType "订单详情".
        myOrderDetailsPrepenter.load_Order_Xq(myMallOrderListBean.getOrNo());
        initView();
        initData();
        setOpation();
    }

    //绑定控件
    private void initView(){
        base_title_back = (ImageView)findViewById(R.id.base_title_back);
        base_title_name = (TextView)findViewById(R.id.base_title_name);

        orderuseraffirmorderLayout = (LinearLayout)findViewById(R.id.order_user_affirm_order_Layout);
        orderuseraffirmorder = (TextView)findViewById(R.id.order_user_affirm_order);

        orderuserdelorderLayout = (LinearLayout)findViewById(R.id.order_user_del_order_Layout);
        orderuserdelorder = (TextView)findViewById(R.id.order_user_del_order);

        orderCreateTime = (TextView)findViewById(R.id.order_CreateTime);
        orderwuliucode = (TextView)findViewById(R.id.order_wuliu_code);
        orderOrNo = (TextView)findViewById(R.id.order_OrNo);

        orderShopContext = (TextView)findViewById(R.id.order_Shop_Context);

        orderuserLiu = (TextView)findViewById(R.id.order_user_Liu);
        RecyclerViewitem = (RecyclerView)findViewById(R.id.RecyclerView_item);
        orderShopName = (TextView)findViewById(R.id.order_Shop_Name);
        orderShopHead = (CircleImageView)findViewById(R.id.order_Shop_Head);
        BuyerAdress = (TextView)findViewById(R.id.BuyerAdress);
        BuyerPhone = (TextView)findViewById(R.id.BuyerPhone);
        BuyerName = (TextView)findViewById(R.id.BuyerName);
        Order_Layout = (LinearLayout)findViewById(R.id.Order_Layout);
        order_Shop_state = (TextView)findViewById(R.id.order_Shop_state);
    }
    private void initData(){
        base_title_name.setText("订单详情");
        //创建适配器
        RecyclerViewitem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // The goods rows come from the list bean, not from the details reply, so the list can fill
        // before the details request returns.
        mallOrderDetailsItemAdapter = new MallOrderDetailsItemAdapter(this,myMallOrderListBean.getShopValue());
        RecyclerViewitem.setAdapter(mallOrderDetailsItemAdapter);
    }
    private void setOpation(){
        base_title_back.setOnClickListener(this);
        orderuserdelorderLayout.setOnClickListener(this);
        orderuseraffirmorderLayout.setOnClickListener(this);
    }
    /**
     * Runs after the details load and after every local status change. It first makes the action
     * bar, the cancel button and the logistics line visible again, then hides parts per status.
     * Without that reset, a redraw would keep the visibility left by the previous status.
     */
    private void setMyMallOrderListBean(MallOrderDetailsBean mallOrderDetailsBean){
        // Recipient name, phone and address come from the details bean. Avatar, shop name, totals,
        // order number and status come from the list bean.
        BuyerName.setText("" + mallOrderDetailsBean.getProductName());
        BuyerPhone.setText("" + mallOrderDetailsBean.getProductPhone());
        BuyerAdress.setText("收货地址：" + mallOrderDetailsBean.getProductAddress());
        //设置头像
        Glide.with(this).load(myMallOrderListBean.getUimg())
                .apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon))
                .into(orderShopHead);
        orderShopName.setText("" + myMallOrderListBean.getUname());
        // Only a null remark shows the placeholder text. An empty string is shown as it is.
        if(mallOrderDetailsBean.getRemarks()==null)
            orderuserLiu.setText("没有留言");
        else
            orderuserLiu.setText("" + mallOrderDetailsBean.getRemarks());
        // Example: count 3, amount "20" and pick total "5" give "共计3件商品，合计￥20+5" followed by the
        // pick string resource. A pick total that is null, "" or "0" drops the "+…" part.
        if(!TextUtils.isEmpty(myMallOrderListBean.getsPickTotal())&&!"0".equals(myMallOrderListBean.getsPickTotal()))
            orderShopContext.setText("共计" + myMallOrderListBean.getProductCount() + "件商品，合计￥"+myMallOrderListBean.getProductAmountTotal()+"+"+myMallOrderListBean.getsPickTotal()+getString(R.string.pick));
        else
            orderShopContext.setText("共计" + myMallOrderListBean.getProductCount() + "件商品，合计￥"+myMallOrderListBean.getProductAmountTotal());
        orderOrNo.setText("订单编号：" + myMallOrderListBean.getOrNo());
        orderwuliucode.setText("物流单号：" + mallOrderDetailsBean.getOrderlogisticsId());
        orderCreateTime.setText("创建时间：" + mallOrderDetailsBean.getOrderStartTime());
        Order_Layout.setVisibility(View.VISIBLE);
        orderuserdelorderLayout.setVisibility(View.VISIBLE);
        orderwuliucode.setVisibility(View.VISIBLE);
        String stateStr = "";
        // Status 1 is awaiting payment, 2 awaiting shipment, 3 awaiting receipt and 6 closed. Any
        // other number, including the 4 set after confirming receipt, shows as completed. The
        // logistics number is hidden for 1, 2 and 6.
        if(myMallOrderListBean.getOrderStatusNo()==1) {
            stateStr = "待付款";
            orderwuliucode.setVisibility(View.GONE);
        }else if(myMallOrderListBean.getOrderStatusNo()==2){
            stateStr = "待发货";
            orderwuliucode.setVisibility(View.GONE);
        }else if(myMallOrderListBean.getOrderStatusNo()==3){
            stateStr = "待收货";
        }else if(myMallOrderListBean.getOrderStatusNo()==6){
            stateStr = "交易关闭";
            orderwuliucode.setVisibility(View.GONE);
        } else {
            stateStr = "已完成";
        }
        order_Shop_state.setText(stateStr);
        // Status 1 keeps both buttons, as cancel and pay now. Status 2 hides the whole action bar.
        // Status 3 and every other status hide cancel, and the affirm button reads confirm receipt
        // for 3 and delete order otherwise. onClick's branches must stay in step with these
        // labels.
        if(myMallOrderListBean.getOrderStatusNo()==1){
            orderuserdelorder.setText("取消订单");
            orderuseraffirmorder.setText("立即付款");
        }else if(myMallOrderListBean.getOrderStatusNo()==2){
            Order_Layout.setVisibility(View.GONE);
        }else if(myMallOrderListBean.getOrderStatusNo()==3){
            orderuserdelorderLayout.setVisibility(View.GONE);
            orderuseraffirmorder.setText("确认收货");
        }
        else{
            orderuserdelorderLayout.setVisibility(View.GONE);
            orderuseraffirmorder.setText("删除订单");
        }
    }
    @Override
    public void OnError(Throwable e) {
        // A failure of any presenter request ends here with one generic network message. No status
        // or UserState changes.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every reply is cast to BaseBean, and status 0 means success. Failed actions toast the
        // server message; a failed details reply is ignored silently.
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "订单详情":
                if(baseBean.getStatus()==0){
                    mallOrderDetailsBean = (MallOrderDetailsBean)baseBean.getData();
                    setMyMallOrderListBean(mallOrderDetailsBean);
                }
                break;
            case "取消订单":
                if(baseBean.getStatus()==0) {
                    // A successful cancel sets status 6 locally and redraws, so the page shows
                    // closed with only the delete button, without reloading the details.
                    UserState = 1;
                    ToastUtil.showToast(this, "订单取消成功");
                    myMallOrderListBean.setOrderStatusNo(6);
                    setMyMallOrderListBean(mallOrderDetailsBean);
                }else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
            case "确认收货":
                if(baseBean.getStatus()==0){
                    UserState = 1;
                    ToastUtil.showToast(this, "确认收货成功");
                    // A confirmed receipt is marked 4, which setMyMallOrderListBean treats as
                    // completed, so the button turns into delete.
                    myMallOrderListBean.setOrderStatusNo(4);
                    setMyMallOrderListBean(mallOrderDetailsBean);
                }else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
            case "删除订单":
                if(baseBean.getStatus()==0) {
                    UserState = 1;
                    ToastUtil.showToast(this, "订单删除成功");
                    // After a delete there is nothing left to show, so sendReceiver broadcasts
                    // with UserState 1 and closes the screen.
                    sendReceiver();
                }else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
            case "商品订单=支付宝支付":
                if(baseBean.getStatus()==0) {
                    // UserState becomes 1 as soon as the payment order is issued, before the user
                    // pays. A payment that is later cancelled still reports a change.
                    UserState = 1;
                    // 必须异步调用
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MyOrderDetailsActivity.this);
                            // payV2 blocks until the Alipay flow ends, which is why it runs on the
                            // new thread. Its result map is posted to mHandler with what = 1, so
                            // the UI update happens on the main thread.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
            case "商品订单=微信支付":
                if(baseBean.getStatus()==0&&baseBean.getData()!=null) {
                    UserState = 1;
                    weixinPayBean = (WeixinPayBean)baseBean.getData();
                    // Registers this activity with WXPayEntryActivity so that the WeChat result
                    // reaches Pay below.
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean)baseBean.getData();
                    // The request fields are copied from the prepay reply. sendReq hands them to
                    // WeChat through the IWXAPI held on BaseAppction.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    request.prepayId= weixinPayBean.getPrepayid();
                    request.packageValue = weixinPayBean.getApackage();
                    request.nonceStr= weixinPayBean.getNoncestr();
                    request.timeStamp= weixinPayBean.getTimestamp();
                    request.sign= weixinPayBean.getSign();
                    BaseAppction.iwxapi.sendReq(request);
                }else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
        }
    }
    @Override
    public void showProgress(boolean enable) {
        // Only dismisses the dialog. Passing true does nothing, because showing is left to
        // showLoading.
        if(!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                sendReceiver();//返回广播
                break;
            case R.id.order_user_del_order_Layout://取消订单
                // The cancel request is sent only while awaiting payment. In other statuses the
                // button is hidden anyway.
                if(myMallOrderListBean.getOrderStatusNo()==1){
                    myOrderDetailsPrepenter.edit_Order_Close(myMallOrderListBean.getOrNo());
                }
                break;
            case R.id.order_user_affirm_order_Layout://确认收货
                // The branches mirror the labels from setMyMallOrderListBean: 1 opens the payment
                // choice, 3 confirms receipt, and every other status sends a delete. Status 2
                // hides the bar, so that branch is never reached from here.
                if(myMallOrderListBean.getOrderStatusNo() == 1){
                    //打开付款列表 0支付宝 1微信
                    setPayPopwindow();
                }else if(myMallOrderListBean.getOrderStatusNo()==3){
                    myOrderDetailsPrepenter.edit_Order_Commit(myMallOrderListBean.getOrNo(), firshUserBean.getUid());
                }
                else{
                    myOrderDetailsPrepenter.del_Order(myMallOrderListBean.getOrNo(), firshUserBean.getUid());
                }
                break;
        }
    }

    private void setPayPopwindow(){
        // The popup view, the radio list and the amount text are built only on first opening.
        // Later calls reuse them, so the amount shown is the total at first opening.
        if(PayPopwindow==null) {
            radioButtons = new ArrayList<>();
            PayView = this.getLayoutInflater().inflate(R.layout.select_pay_pop, null);
            pay_MoneyCount = (TextView) PayView.findViewById(R.id.pay_MoneyCount);
            colse_PayWindow = (ImageView) PayView.findViewById(R.id.colse_PayWindow);
            no_Data_View = (View) PayView.findViewById(R.id.no_Data_View);
            login_submit = (TextView) PayView.findViewById(R.id.login_submit);
            pay_Zhifubao = (LinearLayout) PayView.findViewById(R.id.pay_Zhifubao);
            pay_Weixin = (LinearLayout) PayView.findViewById(R.id.pay_Weixin);
            pay_Yue = (LinearLayout) PayView.findViewById(R.id.pay_Yue);

            pay_ZhifubaonRedio = (RadioButton) PayView.findViewById(R.id.pay_ZhifubaonRedio);
            pay_WeixinRedio = (RadioButton) PayView.findViewById(R.id.pay_WeixinRedio);
            pay_YueRedio = (RadioButton) PayView.findViewById(R.id.pay_YueRedio);

            radioButtons.add(pay_ZhifubaonRedio);
            radioButtons.add(pay_WeixinRedio);
            radioButtons.add(pay_YueRedio);

            pay_MoneyCount.setText("￥" + myMallOrderListBean.getProductAmountTotal());
            // The balance option is hidden, and only 0 and 1 are ever passed to isPayType.
            pay_Yue.setVisibility(View.GONE);

            // Full-screen popup. Both the close icon and no_Data_View dismiss it on click, as set
            // up below.
            PayPopwindow = new PopupWindow(PayView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
// 设置PopupWindow是否能响应外部点击事件
        PayPopwindow.setFocusable(true);
        PayPopwindow.setOutsideTouchable(true);
// 设置一个ColorDrawable为透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        PayPopwindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        // 居中显示
        PayView.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(PayView,
                Gravity.CENTER, 0, 0);
        //下拉面板PopupWindow
        PayPopwindow.showAsDropDown(PayView, 0, 0);
        //支付宝点击事件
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

        //微信点击事件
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
        //立即支付
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0支付宝支付
                if(PayType==0)
                    myOrderDetailsPrepenter.getOrderInfoByAliPay(myMallOrderListBean.getOrNo(),firshUserBean.getUid(),
                            myMallOrderListBean.getProductAmountTotal(),"商品详情",myMallOrderListBean.getsPickTotal());
                    //微信
                else if(PayType==1){
                    // WeChat needs an integer number of hundredths. For example, "12.34" × 100 is
                    // 1233.9999999999998 in double, and rounding gives 1234 where a plain cast
                    // would give 1233. A total that is not numeric makes parseDouble throw. Alipay
                    // receives the total as the original string.
                    double WeixinPrice = Double.parseDouble(myMallOrderListBean.getProductAmountTotal());
                    int BuyPrice = (int) Math.round(WeixinPrice * 100);
                    myOrderDetailsPrepenter.WXpay(myMallOrderListBean.getOrNo(), firshUserBean.getUid(),
                            BuyPrice, "商品详情", myMallOrderListBean.getsPickTotal());
                }
            }
        });
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PayPopwindow!=null&&PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
            }
        });
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PayPopwindow!=null&&PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
            }
        });
    }
    //支付方式选择
    private void isPayType(int pos){
        // Example: pos 1 checks the WeChat button, unchecks the other two and sets PayType to 1. A
        // pos outside 0–2 unchecks all three and leaves PayType unchanged.
        for(int i = 0;i<radioButtons.size();i++){
            if(pos==i) {
                radioButtons.get(i).setChecked(true);
                PayType = i;
            }else
                radioButtons.get(i).setChecked(false);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult wraps the map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both outcomes close the popup and toast the memo. Only success moves the
                        // order to status 2, awaiting shipment, and redraws it.
                        if(PayPopwindow!=null&&PayPopwindow.isShowing())
                            PayPopwindow.dismiss();
                        myMallOrderListBean.setOrderStatusNo(2);
                        setMyMallOrderListBean(mallOrderDetailsBean);
                        ToastUtil.showToast(MyOrderDetailsActivity.this, payResult.getMemo());
                    } else {
                        if(PayPopwindow!=null&&PayPopwindow.isShowing())
                            PayPopwindow.dismiss();
                        ToastUtil.showToast(MyOrderDetailsActivity.this, payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void Pay(int state) {
        // The state codes come from WXPayEntryActivity. 0 marks the order awaiting shipment, just
        // like the Alipay success path. -1 and -2 only close the popup and toast. Any other value
        // is ignored.
        switch (state){
            case 0://成功
                if(PayPopwindow!=null&&PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                myMallOrderListBean.setOrderStatusNo(2);
                setMyMallOrderListBean(mallOrderDetailsBean);
                ToastUtil.showToast(MyOrderDetailsActivity.this, "支付成功");
                break;
            case -1://失败
                if(PayPopwindow!=null&&PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
                ToastUtil.showToast(MyOrderDetailsActivity.this, "支付失败");
                break;
            case -2://取消
                if(PayPopwindow!=null&&PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
                ToastUtil.showToast(MyOrderDetailsActivity.this, "您已取消支付");
                break;
        }
    }
    //点击按钮回调 sendReceiver
    private void sendReceiver(){
        // The broadcast action is the tab string for the incoming Orderstate. 1, 3 and 4 map to
        // their own tab names, 2 sets no action, and -1 or any other value maps to "所有".
        Intent intentReceiver = new Intent();
        switch (Orderstate){
            case 1:
                intentReceiver.setAction("未付款");
                break;
            case 2:
                break;
            case 3:
                intentReceiver.setAction("待收货");
                break;
            case 4:
                intentReceiver.setAction("已完成");
                break;
            default:
                intentReceiver.setAction("所有");
                break;
        }
        // UserState is sent in every broadcast, so a receiver gets -1 when nothing changed.
        intentReceiver.putExtra("UserState",UserState);
        sendBroadcast(intentReceiver);
        // Finishing comes right after the broadcast, so every exit path both notifies the list and
        // closes this screen.
        AppManager.getAppManager().finishActivity();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back key-down is consumed by returning true, so the default finish does not run and the
        // exit goes through sendReceiver. Every other key and action falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendReceiver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
