/*
 * Shows an order-confirmation screen for the cart items passed in the launching intent: it groups
 * them by shop, totals their price and points, submits the order and collects payment. onCreate
 * sums the items, regroups them into buyCarShopBeans and asks the presenter for the default
 * address. Presenter replies come back through OnSucceedList, keyed by a request-type string.
 * Submitting sends one Gson-serialized order per shop, and the returned order number opens a
 * payment popup. Alipay results return through mHandler and WeChat results through Pay; each
 * either opens the result screen or falls back to the order list through CancellationPay.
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
import com.velvovex.R;
import com.velvovex.adapter.me.BuyCarAdapter;
import com.velvovex.adapter.me.Mall.MallBuyDetailsAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.AddressBean;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.bean.me.DefAddressBean;
import com.velvovex.bean.me.MallOrderListBean;
import com.velvovex.bean.me.OrderLuBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MallBuyDetailsPrepenter;
import com.velvovex.me.presenter.Interface.IMallBuyDetailsPrepenter;
import com.velvovex.me.view.Interface.IMallBuyDetailsView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.ObservableScrollView;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the click handler for its own controls, and the callback
 * WXPayEntryActivity uses to report a WeChat payment outcome.
 */
public class MallBuyDetailsActivity extends BasePermissionActivity
        implements IMallBuyDetailsView, View.OnClickListener, WXPayEntryActivity.PayonCall {

    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView BuycommodityRecy;
    private ObservableScrollView Data_Layout;
    private LinearLayout SelectAdress;
    private TextView BuyerName;
    private TextView BuyerPhone;
    private TextView BuyerAdress;
    private LinearLayout BuyerAdress_Layout;
    private TextView MoneyCountText;
    private LinearLayout mall_submit;

    private Intent intent;


    private String BuyCount = "";               //需要购买的件数
    private String BuyPrice = "";               //需要购买的价值
    private List<BuyCarCommodityBean> buyCarCommodityBeans;
    private List<BuyCarShopBean> buyCarShopBeans = new ArrayList<>();
    private MallBuyDetailsAdapter mallBuyDetailsAdapter;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IMallBuyDetailsPrepenter mallBuyDetailsPrepenter;
    private FirshUserBean firshUserBean;
    /**
     * Order total in currency units. getSum accumulates into it, then onCreate replaces it with
     * the parsed formatted total; it feeds the total label, the popup amount, both payment
     * requests and the result screen.
     */
    private double MoneyCount = 0;
    private String MoneyCountStr = "";
    /**
     * Total points: each item's sPick times its quantity, summed by getSumPick; zero when no item
     * carries points.
     */
    private int PickCount = 0;

    private PopupWindow PayPopwindow;
    private View PayView;

    private TextView pay_MoneyCount;
    private ImageView colse_PayWindow;
    private TextView login_submit;
    private LinearLayout pay_Zhifubao;
    private LinearLayout pay_Weixin;
    private LinearLayout pay_Yue;
    private RadioButton pay_ZhifubaonRedio;
    private RadioButton pay_WeixinRedio;
    private RadioButton pay_YueRedio;

    /**
     * Order number taken from the 商品订单 reply; it stays empty until an order is created and is
     * passed to both payment requests.
     */
    private String orNo = "";
    private WeixinPayBean weixinPayBean;

    private List<RadioButton> radioButtons;

    private List<MallOrderListBean> mallOrderListBeans;

    private DefAddressBean defAddressBean;
    private AddressBean addressBean;

    /**
     * Purchase mode from the intent; any value other than 立即购买 makes a successful order also clear
     * the shared cart state.
     */
    private String BuyType = "";

    /**
     * Gate for submitting: set only once an address has been loaded, picked or added, because each
     * order copies its address fields from defAddressBean.
     */
    private boolean isBuy = false;


    /**
     * Receives the Alipay result on the thread that built the activity, since the payment call
     * itself runs on a background thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The message object is the map returned by PayTask.payV2, which PayResult
                    // splits into status, result and memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(PayPopwindow != null && PayPopwindow.isShowing()){
                            PayPopwindow.dismiss();
                        }
                        getResultOpation();
                    } else {
                        // Every status other than 9000, including 6001, takes the same path: close
                        // the popup, leave the order unpaid in the order list, and show the SDK's
                        // memo text.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            if(PayPopwindow != null && PayPopwindow.isShowing()){
                                PayPopwindow.dismiss();
                            }
                            CancellationPay();
                            ToastUtil.showToast(MallBuyDetailsActivity.this,payResult.getMemo());
                        } else {
                            // 其他值判断为支付失败
                            if(PayPopwindow != null && PayPopwindow.isShowing()){
                                PayPopwindow.dismiss();
                            }
                            CancellationPay();
                            ToastUtil.showToast(MallBuyDetailsActivity.this,payResult.getMemo());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index into radioButtons of the chosen payment method: 0 for Alipay, 1 for WeChat. It stays 0
     * until isPayType changes it, so Alipay is the default.
     */
    private int PayType = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_order_details_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // Lists are rebuilt here so that initDatas and onClick always append to fresh, empty
        // collections.
        buyCarShopBeans = new ArrayList<>();
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        mallOrderListBeans = new ArrayList<>();
        defAddressBean = new DefAddressBean();
        mallBuyDetailsPrepenter = new MallBuyDetailsPrepenter(this);
        intent = getIntent();
        if (intent != null) {
            buyCarCommodityBeans = intent.getParcelableArrayListExtra("buyCarCommodityBeans");
            BuyType = intent.getStringExtra("BuyType");
            // Both sums must run before initDatas, because initDatas removes every item from
            // buyCarCommodityBeans while it regroups them.
            MoneyCountStr = getSum(buyCarCommodityBeans);
            // Reparsing the formatted total makes the stored double match the text that getSum
            // produced.
            MoneyCount = Double.parseDouble(MoneyCountStr);
            PickCount = getSumPick(buyCarCommodityBeans);
            initDatas(buyCarCommodityBeans);
        }
        // Views must exist before initData writes the total label and attaches the adapter.
        initView();
        initData();
        setOpation();
        // The reply arrives in OnSucceedList under 默认地址 and decides whether submitting is allowed.
        mallBuyDetailsPrepenter.listMrAddress(firshUserBean.getUid());


    }

    /**
     * Adds price times quantity for each item into MoneyCount. For example, a price of 12.5 with
     * quantity 2 adds 25.0. It throws if an smonery value cannot be parsed as a double.
     */
    public String getSum(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        for (int u = 0; u < buyCarCommodityBeans.size(); u++) {
            MoneyCount += (Double.parseDouble(buyCarCommodityBeans.get(u).getSmonery()) * buyCarCommodityBeans.get(u).getSsum());
        }
        return ToolsUtil.doubleToString(MoneyCount);
    }

    /**
     * Skips items whose sPick is empty; for example, sPick 5 with quantity 2 adds 10. A
     * non-numeric sPick throws NumberFormatException.
     */
    public int getSumPick(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        for (int u = 0; u < buyCarCommodityBeans.size(); u++) {
            if (!TextUtils.isEmpty(buyCarCommodityBeans.get(u).getsPick())) {
                PickCount += (Integer.parseInt(buyCarCommodityBeans.get(u).getsPick()) * buyCarCommodityBeans.get(u).getSsum());
            }
        }
        return PickCount;
    }

    /**
     * Groups items by shop id, one shop per call, and needs at least one item in the list. For
     * shop ids [A, B, A], the first call collects indexes 0 and 2 into shop A and removes them,
     * leaving [B]. The recursive call then builds shop B, so buyCarShopBeans ends as [A{0,2},
     * B{1}], in order of each shop's first appearance.
     */
    public void initDatas(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        List<Integer> potion = new ArrayList<>();
        BuyCarCommodityBean buyCarCommodityBean = buyCarCommodityBeans.get(0);

        List<BuyCarCommodityBean> shopDatails = new ArrayList<>();
        BuyCarShopBean fisrtShop = new BuyCarShopBean();
        fisrtShop.setSuid(buyCarCommodityBean.getSuid());
        fisrtShop.setUimg(buyCarCommodityBean.getUimg());
        fisrtShop.setUname(buyCarCommodityBean.getUname());

        List<BuyCarCommodityBean> fisrtComm = new ArrayList<>();
        fisrtComm.add(buyCarCommodityBean);
        fisrtShop.setShoppValue(fisrtComm);

        shopDatails.add(buyCarCommodityBean);
        potion.add(0);
        for (int j = 1; j < buyCarCommodityBeans.size(); j++) {
            // Shop ids are compared with ==, so matching follows how getSuid's type compares.
            if (fisrtShop.getSuid() == buyCarCommodityBeans.get(j).getSuid()) {
                potion.add(j);
                BuyCarCommodityBean newbean = buyCarCommodityBeans.get(j);
                shopDatails.add(newbean);

            }
            fisrtShop.setShoppValue(shopDatails);
        }
        buyCarShopBeans.add(fisrtShop);

        if (potion.size() > 0) {
            // Removal runs from the highest recorded index down, so the lower indexes still point
            // at the same items.
            for (int i = potion.size() - 1; i >= 0; i--) {
                buyCarCommodityBeans.remove(buyCarCommodityBeans.get(potion.get(i)));
                Log.d("sss", "AbuyCarCommodityBeanList长度" + buyCarCommodityBeans.size());
                Log.d("sss", "potion.get(i)" + potion.get(i));
            }
        }
        // Recurses until every item has been moved into a shop group; the intent's list ends up
        // empty.
        if (buyCarCommodityBeans.size() != 0) {
            initDatas(buyCarCommodityBeans);
        }
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("下单详情");

        BuycommodityRecy = (RecyclerView) findViewById(R.id.Buycommodity_Recy);
        BuycommodityRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SelectAdress = (LinearLayout) findViewById(R.id.SelectAdress);
        BuyerAdress = (TextView) findViewById(R.id.BuyerAdress);
        BuyerPhone = (TextView) findViewById(R.id.BuyerPhone);
        BuyerName = (TextView) findViewById(R.id.BuyerName);
        BuyerAdress_Layout = (LinearLayout) findViewById(R.id.BuyerAdress_Layout);
        Data_Layout = (ObservableScrollView) findViewById(R.id.Data_Layout);
        MoneyCountText = (TextView) findViewById(R.id.MoneyCount);
        mall_submit = (LinearLayout) findViewById(R.id.mall_submit);

    }

    private void initData() {
        mallBuyDetailsAdapter = new MallBuyDetailsAdapter(this, buyCarShopBeans);
        // With MoneyCount 25.0 and PickCount 10, the label reads 合计:￥25.0+10 followed by the pick
        // string; with no points, only the amount is shown.
        if (PickCount > 0) {
            MoneyCountText.setText("合计:￥" + MoneyCount + "+" + PickCount + getString(R.string.pick));
        } else {
            MoneyCountText.setText("合计:￥" + MoneyCount);
        }
        BuycommodityRecy.setAdapter(mallBuyDetailsAdapter);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        BuyerAdress_Layout.setOnClickListener(this);
        mall_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.BuyerAdress_Layout:
                intent.setClass(MallBuyDetailsActivity.this, BuyAddressActivity.class);
                // The request code 1365 routes the chosen address back into onActivityResult.
                startActivityForResult(intent, 1365);
                break;
            case R.id.mall_submit:
                // Without an address, the order is not built and only a toast is shown.
                if(isBuy){
                    // Per-shop totals and remarks come from the adapter by position, so index i
                    // must match the same shop in buyCarShopBeans.
                    List<OrderLuBean> orderLuBeans = mallBuyDetailsAdapter.getBuyermsgList();
                    mallOrderListBeans.clear();
                    for (int i = 0; i < buyCarShopBeans.size(); i++) {
                        MallOrderListBean mallOrderListBean = new MallOrderListBean();
                        mallOrderListBean.setShopId("" + buyCarShopBeans.get(i).getSuid());
                        mallOrderListBean.setProductAmountTotal(orderLuBeans.get(i).getSumCount());
                        mallOrderListBean.setsPickTotal(orderLuBeans.get(i).getSumpick());
                        // Every shop order carries the same address, taken from defAddressBean,
                        // which either the default-address reply or a picked address fills.
                        mallOrderListBean.setAddressId(defAddressBean.getAdid());
                        mallOrderListBean.setProductAddress(defAddressBean.getAdaddress());
                        mallOrderListBean.setProductName(defAddressBean.getAdname());
                        mallOrderListBean.setProductPhone(defAddressBean.getAdphone());
                        mallOrderListBean.setUid("" + firshUserBean.getUid());
                        mallOrderListBean.setRemarks(orderLuBeans.get(i).getEdStr());
                        List<MallOrderListBean.ListDetailBean> listDetailBeans = new ArrayList<>();
                        for (int j = 0; j < buyCarShopBeans.get(i).getShoppValue().size(); j++) {
                            MallOrderListBean.ListDetailBean listDetailBean = new MallOrderListBean.ListDetailBean();
                            listDetailBean.setCommyId(buyCarShopBeans.get(i).getShoppValue().get(j).getBianid());
                            listDetailBean.setProductNumber("" + buyCarShopBeans.get(i).getShoppValue().get(j).getSsum());
                            listDetailBean.setProductPrice("" + buyCarShopBeans.get(i).getShoppValue().get(j).getSmonery());
                            listDetailBean.setProductImage(buyCarShopBeans.get(i).getShoppValue().get(j).getImageid());
                            listDetailBean.setProductTitle(buyCarShopBeans.get(i).getShoppValue().get(j).getSname());
                            listDetailBean.setsPick(buyCarShopBeans.get(i).getShoppValue().get(j).getsPick());
                            listDetailBeans.add(listDetailBean);
                        }
                        mallOrderListBean.setListDetail(listDetailBeans);
                        mallOrderListBeans.add(mallOrderListBean);
                    }

                    Gson gson = new Gson();
                    String obj2 = gson.toJson(mallOrderListBeans);

                    // The presenter answers under 商品订单 with the order number, which opens the
                    // payment popup.
                    mallBuyDetailsPrepenter.add_order_shop(obj2);
                }else{
                    ToastUtil.showToast(MallBuyDetailsActivity.this,"缺少收货地址，无法完成下单");
                }
                break;
        }

    }

    /**
     * Passes the total to the result screen and then asks AppManager to finish the current
     * activity.
     */
    private void getResultOpation() {
        Intent intent = new Intent();
        intent.setClass(MallBuyDetailsActivity.this, BuyResultActivity.class);
        intent.putExtra("MoneyCount", "" + MoneyCount);
        startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Builds the popup only on the first call. Later calls reuse it, so the amount text set at
     * creation is never refreshed. Click listeners are re-attached on each call.
     */
    private void setPayPopwindow() {
        if (PayPopwindow == null) {
            radioButtons = new ArrayList<>();
            PayView = getLayoutInflater().inflate(R.layout.select_pay_pop, null);
            pay_MoneyCount = (TextView) PayView.findViewById(R.id.pay_MoneyCount);
            colse_PayWindow = (ImageView) PayView.findViewById(R.id.colse_PayWindow);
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

            pay_MoneyCount.setText("￥" + MoneyCount);
            // The balance option is hidden, so only Alipay (index 0) and WeChat (index 1) can be
            // chosen.
            pay_Yue.setVisibility(View.GONE);

            PayPopwindow = new PopupWindow(PayView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        PayPopwindow.setFocusable(false);
        PayPopwindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0);

        PayPopwindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        PayView.getLocationOnScreen(location);
        // The popup is first shown centred and then shown again as a drop-down anchored to its own
        // content view.
        PayPopwindow.showAtLocation(PayView,
                Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(PayView, 0, 0);

        // The row and its radio button both call isPayType, so tapping either one selects the
        // method.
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
                // Each confirm tap sends a new payment request for the same order number using the
                // currently chosen method.
                if (PayType == 0) {
                    mallBuyDetailsPrepenter.getOrderInfoByAliPay(orNo, firshUserBean.getUid(), "" + MoneyCount, "商品详情", "" + PickCount);
                } else if (PayType == 1) {
                    // WeChat takes the amount as an integer in hundredths. Rounding handles
                    // floating error: 12.34 * 100 is just under 1234, and a plain cast would give
                    // 1233.
                    int BuyPrice = (int) Math.round(MoneyCount * 100);
                    mallBuyDetailsPrepenter.WXpay(orNo, firshUserBean.getUid(), BuyPrice, "商品详情", "" + PickCount);
                }
            }
        });
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup leaves the created order unpaid and sends the user to the
                // order list.
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                    CancellationPay();
                }
            }
        });

    }

    /**
     * Checks only the button at pos and unchecks the others, so exactly one method stays selected
     * and PayType follows it.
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
        ToastUtil.showToast(MallBuyDetailsActivity.this, "网络请求失败，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    private BaseBean baseBean;

    /**
     * Dispatches presenter replies on ReqType; each reply is a BaseBean whose status 0 means
     * success and whose data type depends on the request.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            // A default address fills the buyer fields and enables submitting. An empty success
            // reply opens a prompt to add one, and any other reply shows the server message.
            case "默认地址":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    defAddressBean = (DefAddressBean) baseBean.getData();
                    setdefAddressBean(defAddressBean);
                    isBuy = true;
                } else if (baseBean.getData() == null && baseBean.getStatus() == 0) {
                    velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
                    velvoVexDetermineDialog.setTitle("请先设置收货地址");
                    velvoVexDetermineDialog.setMessage("您还没有设置收货地址，请点击确定前往设置！");
                    // The listener registered through setNoOnclickListener carries the 确定 label
                    // and opens the add-address screen with request code 1348.
                    velvoVexDetermineDialog.setNoOnclickListener("确定", new VelvoVexDetermineDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            Intent intent = new Intent();
                            intent.setClass(MallBuyDetailsActivity.this, MyAddAddressActivity.class);
                            intent.putExtra("Type", "添加=购物车");
                            startActivityForResult(intent, 1348);
                        }
                    });
                    // The listener registered through setYesOnclickListener carries the 取消 label,
                    // closes the prompt and leaves the screen, because no order can be placed
                    // without an address.
                    velvoVexDetermineDialog.setYesOnclickListener("取消", new VelvoVexDetermineDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            velvoVexDetermineDialog.dismiss();
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    velvoVexDetermineDialog.show();
                } else {
                    ToastUtil.showToast(MallBuyDetailsActivity.this, baseBean.getMessage());
                }
                break;
            case "商品订单":
                // Both branches store the order number and open the popup. The cart path also
                // empties the adapter's static list and sets BuyCarActivity.ClearAllState to 1,
                // state that the cart screen reads.
                if (!BuyType.equals("立即购买")) {
                    if (baseBean.getStatus() == 0) {
                        BuyCarAdapter.buyCarCommodityBeanArrayList.clear();
                        orNo = baseBean.getData().toString();
                        BuyCarActivity.ClearAllState = 1;
                        setPayPopwindow();
                    } else {
                        ToastUtil.showToast(MallBuyDetailsActivity.this, baseBean.getMessage());
                    }
                } else {
                    if (baseBean.getStatus() == 0) {
                        orNo = baseBean.getData().toString();
                        setPayPopwindow();
                    } else {
                        ToastUtil.showToast(MallBuyDetailsActivity.this, baseBean.getMessage());
                    }
                }
                break;
            // The reply data is the signed order string that is handed straight to PayTask.
            case "商品订单=支付宝支付":
                if (baseBean.getStatus() == 0) {
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MallBuyDetailsActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result map is posted with what = 1, the only case mHandler acts
                            // on.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(MallBuyDetailsActivity.this, baseBean.getMessage());
                }
                break;
            // Registering this activity before sending the request lets WXPayEntryActivity report
            // the outcome through Pay.
            case "商品订单=微信支付":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId = weixinPayBean.getPrepayid();
                    request.packageValue = weixinPayBean.getApackage();
                    request.nonceStr = weixinPayBean.getNoncestr();
                    request.timeStamp = weixinPayBean.getTimestamp();
                    request.sign = weixinPayBean.getSign();
                    BaseAppction.iwxapi.sendReq(request);
                } else {
                    ToastUtil.showToast(MallBuyDetailsActivity.this, baseBean.getMessage());
                }
                break;
        }

    }

    /**
     * Closes the address prompt when the screen stops, so it is not left attached to a hidden
     * window.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (velvoVexDetermineDialog != null && velvoVexDetermineDialog.isShowing()) {
            velvoVexDetermineDialog.dismiss();
        }
    }

    /**
     * Writes the address into the buyer fields only; defAddressBean itself is the one onClick
     * reads.
     */
    private void setdefAddressBean(DefAddressBean defAddressBean) {
        BuyerName.setText("" + defAddressBean.getAdname());
        BuyerPhone.setText("" + defAddressBean.getAdphone());
        BuyerAdress.setText("收货地址:" + defAddressBean.getAdaddress());
    }

    @Override
    public void showProgress(boolean enable) {
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    VelvoVexDetermineDialog velvoVexDetermineDialog = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked address is copied field by field into defAddressBean, the object onClick
            // reads when it builds each shop order.
            case 1365:
                if (data != null) {
                    isBuy = true;
                    addressBean = (AddressBean) data.getParcelableExtra("AddressBean");
                    BuyerName.setText("" + addressBean.getAdname());
                    BuyerPhone.setText("" + addressBean.getAdphone());
                    BuyerAdress.setText("收货地址:" + addressBean.getAdaddress());
                    if (addressBean != null) {
                        defAddressBean.setAdid(addressBean.getAdid());
                        defAddressBean.setAdaddress(addressBean.getAdaddress());
                        defAddressBean.setAdname(addressBean.getAdname());
                        defAddressBean.setAdphone(addressBean.getAdphone());
                    }
                }
                break;
            // A Succeed extra of 0 means an address was added, so the default address is fetched
            // again to fill the fields.
            case 1348:
                if (data != null) {
                    int StartCode = data.getIntExtra("Succeed", -1);
                    if (StartCode == 0) {
                        mallBuyDetailsPrepenter.listMrAddress(firshUserBean.getUid());
                        isBuy = true;
                    }
                }else{
                    isBuy = false;
                    ToastUtil.showToast(MallBuyDetailsActivity.this,"缺少收货地址，无法完成下单");
                }
                break;
        }
    }
    /**
     * Opens the order list with pageIndex 1 and finishes, so an unpaid order can be found there
     * later.
     */
    private void CancellationPay() {
        Intent intent = new Intent();
        intent.setClass(MallBuyDetailsActivity.this, MyOrderListActivity.class);
        intent.putExtra("pageIndex", 1);
        startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 4 with action 0, an open payment popup leads to the order list; otherwise
        // the screen just closes. Either way the event is consumed.
        if ((keyCode == 4) && (event.getAction() == 0)) {
            if (PayPopwindow != null && PayPopwindow.isShowing()) {
                PayPopwindow.dismiss();
                CancellationPay();
            } else {
                AppManager.getAppManager().finishActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Receives the WeChat outcome. On 0, the popup is dismissed if it is showing and the result
     * screen always opens. On -1 or -2, the popup is closed and the order list opens only if the
     * popup is still showing, and a failure or cancel toast is always shown.
     */
    @Override
    public void Pay(int state) {
        switch (state) {
            case -1:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                    CancellationPay();
                }
                ToastUtil.showToast(MallBuyDetailsActivity.this, "支付失败");
                break;
            case -2:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                    CancellationPay();
                }
                ToastUtil.showToast(MallBuyDetailsActivity.this, "您已取消支付");
                break;
            case 0:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                getResultOpation();
                break;
        }
    }
}
