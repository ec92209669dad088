/*
 * Lists the user's orders for the order-state value 1 one page at a time, and lets a row be
 * cancelled, deleted, opened in a detail screen or paid, then updates the list as results come
 * back. The fragment sends requests through the presenter, which is built with this fragment as
 * its view, and handles results in OnSucceedList(Object, String), which branches on a request-type
 * string, or in OnError. Adapter row callbacks store the row index in NowPos before they start a
 * request or open the pay window, and the result handlers later remove that row. Alipay results
 * come back through mHandler from a worker thread. WeChat results arrive through Pay(int) once the
 * fragment has registered itself with WXPayEntryActivity.
 */
package com.velvovex.me.view.Actualize.Fragment.MallOrder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvovex.R;
import com.velvovex.adapter.me.MyOrderListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseForFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyOrderListPrepenter;
import com.velvovex.me.presenter.Interface.IMyOrderListPrepenter;
import com.velvovex.me.view.Actualize.MyOrderDetailsActivity;
import com.velvovex.me.view.Actualize.YuyinSeeDetailsActivity;
import com.velvovex.me.view.Interface.IMyOrderListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//商城订单==待付款
public class NotPayOrderListFrgament extends BaseForFragment implements IMyOrderListView, WXPayEntryActivity.PayonCall {

    private RecyclerView myorder_list_RecyclerView;
    /**
     * The error view, the empty view and the list container; the result handlers switch these so
     * that normally only one of them is visible.
     */
    private LinearLayout not_Work,not_Data,Data_Layout;
    private SmartRefreshLayout SmartRefreshLayout;
    private MyOrderListAdapter myOrderListAdapter;
    private View view;
    /**
     * Starts as the list handed to the adapter, but each list response replaces it with that
     * page's rows, so all row lookups by index go through the adapter's getMyMallOrderListBeans
     * instead.
     */
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserBean firshUserBean;
    private IMyOrderListPrepenter myOrderListPrepenter;
    private BaseBean baseBean;
    private PopupWindow PayPopwindow;
    private TextView login_submit,pay_MoneyCount;
    private ImageView colse_PayWindow;
    private View PayView,no_Data_View;
    private LinearLayout pay_Zhifubao,pay_Weixin,pay_Yue;
    private RadioButton pay_ZhifubaonRedio,pay_WeixinRedio,pay_YueRedio;
    private List<RadioButton> radioButtons;
    private WeixinPayBean weixinPayBean;

    /**
     * Fixed at 1 and passed to the adapter, to every list request and to both detail screens as
     * the same value.
     */
    private int Orderstate=1;
    /**
     * Load-more increments it before requesting, OnError rolls it back during a load-more, and
     * lazyLoadData and LoadData reset it to 1; a response that arrives while it is 1 clears the
     * adapter first.
     */
    private int curPage = 1;  //记录当前页数
    /**
     * Index into the adapter's list of the row last acted on; it stays -1 until a row callback
     * sets it, and the cancel, Alipay and WeChat success paths remove the row at this index.
     */
    private int NowPos=-1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        firshUserBean = BaseAppction.firshUserBean;
        // Created only when null, so if the view is recreated the new adapter gets the same list
        // object as before.
        if (myMallOrderListBeans==null)
            myMallOrderListBeans=new ArrayList<>();
        builder = new LoadingDialog.Builder(getActivity());
        dialog=builder.create();
        myOrderListPrepenter = new MyOrderListPrepenter(this);
        // Order matters: initView creates the adapter and finds the views that setOpation then
        // wires up.
        initView(view);
        setOpation();
        initData();
        return view;
    }


    private void initView(View view) {
        myorder_list_RecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_item);
        not_Data=(LinearLayout) view.findViewById(R.id.not_Data);
        not_Work=(LinearLayout) view.findViewById(R.id.not_Work);
        Data_Layout=(LinearLayout) view.findViewById(R.id.Data_Layout);
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is turned off, so the only gesture left is load-more; a reload from the
        // top goes through lazyLoadData or LoadData.
        SmartRefreshLayout.setEnableRefresh(false);
        // The adapter is built over the fragment's current list object and the fixed Orderstate.
        myOrderListAdapter = new MyOrderListAdapter(getActivity(),myMallOrderListBeans,Orderstate);
    }


    private void setOpation() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        myorder_list_RecyclerView.setLayoutManager(layoutManager1);
        myorder_list_RecyclerView.setAdapter(myOrderListAdapter);
        myOrderListAdapter.setOnCallBack(new MyOrderListAdapter.OnCallBack() {
            // One Intent is shared by both detail callbacks; setClass swaps the target, and the
            // extras use the same two keys each time, so each launch overwrites the previous
            // values.
            Intent intent=new Intent();
            @Override
            public void DelBaseOrder(int pos) {
                // Saved before the request so that the cancel-order result branch removes this row
                // when the server reports status 0.
                NowPos=pos;
                myOrderListPrepenter.edit_Order_Close(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo());
            }

            @Override
            public void GoosTrue(int pos) {
                // setPayPopwindow reads NowPos to show the amount, so it must be set first; the
                // string argument decides on submit which presenter payment call is made.
                NowPos=pos;
                setPayPopwindow("商品");
            }

            @Override
            public void YuyinSeeOrder(int pos) {
                intent.setClass(getActivity(),YuyinSeeDetailsActivity.class);
                intent.putExtra("Orderstate",Orderstate);
                intent.putExtra("MyMallOrderListBean",myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            @Override
            public void YuyinDelOrder(int pos) {
                NowPos=pos;
                // An order with status number 1 is closed through the same call as DelBaseOrder;
                // any other status is deleted with the user's uid.
                if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo()==1){
                    myOrderListPrepenter.edit_Order_Close(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo());
                }else {
                    myOrderListPrepenter.del_Order(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo(), firshUserBean.getUid());
                }
            }

            @Override
            public void YuyinPay(int pos) {
                // Same as GoosTrue, but the other BuyType string makes submit use the presenter's
                // Yuyin payment calls.
                NowPos=pos;
                setPayPopwindow("语音");
            }

            @Override
            public void SeeBaseOrder(int pos) {
                intent.setClass(getActivity(),MyOrderDetailsActivity.class);
                intent.putExtra("MyMallOrderListBean",myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                intent.putExtra("Orderstate",Orderstate);
                startActivity(intent);
            }
        });

        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if it fails, OnError steps back so the same page is
                // asked for again.
                curPage++;
                myOrderListPrepenter.listOrder(firshUserBean.getUid(),Orderstate,curPage);
            }
        });

    }

    private void initData() {
    }

    @Override
    protected void lazyLoadData() {
        // Always restarts from page 1, so the first list response clears any rows shown earlier.
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(),Orderstate,curPage);
    }
    /*
    *抽出来的刷新UI
    * */
    public void LoadData(){
        // Reloads the list starting again from page 1.
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(),Orderstate,curPage);
    }

    @Override
    public void OnError(Throwable e) {
        // Any failed request, payment calls included, ends here and swaps the list for the
        // network-error view.
        ToastUtil.showToast(getActivity(),e.getMessage());
        // A failed load-more puts the page back so the same page is requested next time.
        if (SmartRefreshLayout.getState() == RefreshState.Loading) {
            curPage--;
            SmartRefreshLayout.finishLoadMore();
        }
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
    }

    /**
     * Left empty; this fragment acts only on results delivered to the Object overload.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // A successful response of any type hides the error view before the branch runs.
        not_Work.setVisibility(View.GONE);
        baseBean= (BaseBean) bean;
        switch (ReqType) {
            case "商品订单=微信支付":
                // Both a status of 0 and non-null data are needed before the WeChat request is
                // built; otherwise the server message is shown.
                if (baseBean.getStatus() == 0&&baseBean.getData()!=null) {
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    // Registered before sendReq so that WXPayEntryActivity can report the outcome
                    // back to Pay(int).
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    // Prepay id, package, nonce, timestamp and signature all come from the
                    // server's WeixinPayBean and are copied as they are.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    request.prepayId= weixinPayBean.getPrepayid();
                    request.packageValue =weixinPayBean.getApackage();
                    request.nonceStr=weixinPayBean.getNoncestr();
                    request.timeStamp=weixinPayBean.getTimestamp();
                    request.sign= weixinPayBean.getSign();
                    BaseAppction.iwxapi.sendReq(request);
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "商品订单=支付宝支付":
                // With status 0 the data object is turned into the order string handed to Alipay's
                // PayTask.
                if (baseBean.getStatus() == 0) {
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            // The order string is taken from this response before the thread
                            // starts. The result map goes to mHandler with what 1, so the views
                            // are updated on the handler's thread and not here.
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
                    // payV2 blocks while the Alipay flow runs, so it runs on its own thread and
                    // only mHandler touches the views afterwards.
                    payThread.start();
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "语音订单=微信支付":
                // Built the same way as the goods WeChat case; only the request type differs, and
                // the result also reaches Pay(int).
                if (baseBean.getStatus() == 0&&baseBean.getData()!=null) {
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    request.prepayId= weixinPayBean.getPrepayid();
                    request.packageValue =weixinPayBean.getApackage();
                    request.nonceStr=weixinPayBean.getNoncestr();
                    request.timeStamp=weixinPayBean.getTimestamp();
                    request.sign= weixinPayBean.getSign();
                    BaseAppction.iwxapi.sendReq(request);
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "语音订单=支付宝支付":
                if (baseBean.getStatus() == 0) {
                    // Uses the same mHandler message as the goods flow, so a success removes the
                    // row at NowPos in either case.
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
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
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "取消订单":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "订单取消成功");
                    // The row at NowPos is removed locally instead of reloading the page.
                    myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                    myOrderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "订单列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The field now holds just this page's rows, not the whole list shown.
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    if (myMallOrderListBeans.size() > 0) {
                        // Page 1 clears the adapter first so a reload replaces the old rows; later
                        // pages are passed to setMyMallOrderListBeans without clearing.
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                        }
                        myOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans, Orderstate);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty view; an empty later page keeps the
                        // rows already shown. The toast below appears in both cases.
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                            myOrderListAdapter.notifyDataSetChanged();
                            not_Data.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // A failed status or missing data shows the empty view on any page. The server
                    // message is shown only for a non-zero status, so null data with status 0
                    // gives no toast.
                    not_Data.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Runs for every outcome of the list case, so the load-more footer stops spinning
                // even when no rows came back.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    private void setPayPopwindow(String BuyType) {
        // The window and its views are built once and reused for every order after that.
        if (PayPopwindow == null) {
            radioButtons=new ArrayList<>();
            PayView = getLayoutInflater().inflate(R.layout.select_pay_pop, null);
            pay_MoneyCount=(TextView)PayView.findViewById(R.id.pay_MoneyCount);
            colse_PayWindow = (ImageView) PayView.findViewById(R.id.colse_PayWindow);
            no_Data_View = PayView.findViewById(R.id.no_Data_View);
            login_submit = (TextView) PayView.findViewById(R.id.login_submit);
            pay_Zhifubao=(LinearLayout)PayView.findViewById(R.id.pay_Zhifubao);
            pay_Weixin=(LinearLayout)PayView.findViewById(R.id.pay_Weixin);
            pay_Yue=(LinearLayout)PayView.findViewById(R.id.pay_Yue);
            pay_ZhifubaonRedio=(RadioButton)PayView.findViewById(R.id.pay_ZhifubaonRedio);
            pay_WeixinRedio=(RadioButton)PayView.findViewById(R.id.pay_WeixinRedio);
            pay_YueRedio=(RadioButton)PayView.findViewById(R.id.pay_YueRedio);
            // The order of adding sets the indexes isPayType uses: 0 is the Alipay button, 1 is
            // WeChat and 2 is the balance button.
            radioButtons.add(pay_ZhifubaonRedio);
            radioButtons.add(pay_WeixinRedio);
            radioButtons.add(pay_YueRedio);
            // The balance row is hidden, so only indexes 0 and 1 can be chosen from the window.
            pay_Yue.setVisibility(View.GONE);
            PayPopwindow = new PopupWindow(PayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // The window is reused, so the amount is refreshed for the selected order each time
        pay_MoneyCount.setText("￥"+myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
        PayPopwindow.setFocusable(true);
        PayPopwindow.setOutsideTouchable(true);
        // A transparent background is set together with outside-touchable so that taps outside the
        // content can close the window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        PayPopwindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        PayView.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(PayView,Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(PayView, 0, 0);
        // Listeners are set again on every call; for submit this matters because its listener
        // captures this call's BuyType.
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
        // PayType keeps the last choice across openings and starts at 0, so submitting without
        // picking uses the Alipay path.
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice flow calls the Yuyin presenter methods; anything else uses the goods
                // methods.
                if (BuyType.equals("语音")){
                    if (PayType==0){
                        myOrderListPrepenter.getOrderInfoByAliPayYuyin(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(), firshUserBean.getUid(),myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal(),"语音购买");
                    }else if(PayType==1){
                        // WeChat takes the amount in integer cents: "19.99" gives 1998.9999...,
                        // which rounds to 1999. A non-numeric amount makes parseDouble throw
                        // NumberFormatException.
                        double WeixinPrice= Double.parseDouble(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
                        int BuyPrice = (int) Math.round(WeixinPrice*100);
                        myOrderListPrepenter.WXpayYuyin(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(), firshUserBean.getUid(), BuyPrice,"语音购买");
                    }
                }else {
                    if (PayType==0){
                        // Alipay gets the amount string unchanged; the goods calls also pass the
                        // order's getsPickTotal value, which the voice calls don't take.
                        myOrderListPrepenter.getOrderInfoByAliPay(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(), firshUserBean.getUid(),myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal(),"商品购买",myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getsPickTotal());
                    }else if(PayType==1){
                        double WeixinPrice= Double.parseDouble(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
                        int BuyPrice = (int) Math.round(WeixinPrice*100);
                        myOrderListPrepenter.WXpay(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(), firshUserBean.getUid(), BuyPrice,"商品购买",myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getsPickTotal());
                    }
                }
            }
        });
        // The close icon and the backdrop view both just dismiss the window, leaving NowPos and
        // PayType as they are.
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
            }
        });
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
            }
        });
    }

    /**
     * Keeps the choice exclusive by checking the button at pos and unchecking every other one; a
     * pos outside 0 to 2 unchecks them all and leaves PayType unchanged.
     */
    private void isPayType(int pos) {
        for (int i=0;i<radioButtons.size();i++){
            if (pos==i){
                radioButtons.get(i).setChecked(true);
                PayType=i;

            }else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }


    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showing it is left to showLoading, so showProgress(true) does
        // nothing.
        if (!enable)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the only result status this code treats as success: it closes the
                    // window and removes the paid row at NowPos.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (PayPopwindow != null && PayPopwindow.isShowing())
                            PayPopwindow.dismiss();
                        ToastUtil.showToast(getActivity(), "购买成功");
                        myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                        myOrderListAdapter.notifyDataSetChanged();
                    } else {
                        if (PayPopwindow != null && PayPopwindow.isShowing())
                            PayPopwindow.dismiss();
                        ToastUtil.showToast(getActivity(), payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Index of the chosen payment button, written only by isPayType and read by the submit
     * listener.
     */
    private int PayType=0;

    @Override
    public void Pay(int state) {
        switch (state){
            case 0:
                if (PayPopwindow != null && PayPopwindow.isShowing())
                    PayPopwindow.dismiss();
                myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                myOrderListAdapter.notifyDataSetChanged();
                ToastUtil.showToast(getActivity(),"支付成功");
                break;
            // -1 and -2 only show a toast and leave the pay window open; any other value does
            // nothing.
            case -1:
                ToastUtil.showToast(getActivity(),"支付失败");
                break;
            case -2:
                ToastUtil.showToast(getActivity(),"您已取消支付");
                break;
        }
    }
}
