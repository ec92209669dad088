/*
 * Shows the signed-in user's orders in a paged list and lets the user view, cancel, delete or pay
 * for an order. Each row tap reaches the fragment through the adapter callback. The callback
 * stores the row index in NowPos and calls the presenter. The presenter answers through
 * OnSucceedList with a request-type string that chooses the UI update. Payment goes either to an
 * Alipay PayTask on a worker thread, whose result comes back through mHandler, or to a WeChat
 * PayReq, whose result arrives in Pay. Both success paths mark the row at NowPos as status 2, so
 * NowPos must still point at that row when the result arrives.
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

/**
 * 订单中心Fragment
 */

public class AllOrderListFrgament extends BaseForFragment implements IMyOrderListView, WXPayEntryActivity.PayonCall {

    private View view;
    private RecyclerView myorder_list_RecyclerView;
    private SmartRefreshLayout SmartRefreshLayout;
    private LinearLayout not_Data,not_Work,Data_Layout;
    private IMyOrderListPrepenter myOrderListPrepenter;
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private MyOrderListAdapter myOrderListAdapter;
    /**
     * Passed unchanged to every listOrder call, to the adapter, and as the "Orderstate" extra of
     * both detail screens.
     */
    private int Orderstate = 5;
    /**
     * Page number of the last list request. It is reset to 1 on reload and raised before each
     * load-more. OnError lowers it again when a load-more fails, so the next swipe asks for the
     * same page.
     */
    private int curPage = 1;
    /**
     * Index of the row last acted on, and -1 until a row callback runs. The popup amount, the
     * submit handler and the cancel, delete and payment-success results all read it later.
     */
    private int NowPos = -1;
    /**
     * Holds the prepay fields from the last successful WeChat order request.
     */
    private WeixinPayBean weixinPayBean;

    private View PayView;
    private TextView pay_MoneyCount, login_submit;
    private ImageView colse_PayWindow;
    private View no_Data_View;
    private LinearLayout pay_Zhifubao, pay_Weixin, pay_Yue;
    private RadioButton pay_ZhifubaonRedio, pay_WeixinRedio, pay_YueRedio;

    /**
     * Fixed order: index 0 is Alipay, 1 is WeChat and 2 is balance. isPayType uses the index
     * directly as the PayType value.
     */
    private List<RadioButton> radioButtons;
    /**
     * Built lazily on the first setPayPopwindow call and then reused for every later payment.
     */
    private PopupWindow PayPopwindow;

    /**
     * The dialog is shown by showLoading and dismissed by showProgress(false).
     */
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 is the only message sent, and both Alipay runnables send it. Its obj is
                // the map returned by payV2.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (PayPopwindow != null && PayPopwindow.isShowing()) {
                            PayPopwindow.dismiss();
                        }
                        // Marks the paid row as status 2 locally instead of reloading the list, so
                        // it relies on NowPos still being the row that was paid.
                        myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).setOrderStatusNo(2);
                        myOrderListAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(getActivity(), payResult.getMemo());
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (PayPopwindow != null && PayPopwindow.isShowing()) {
                            PayPopwindow.dismiss();
                        }
                        // Any other status only closes the popup and shows the memo. The row keeps
                        // its current status.
                        ToastUtil.showToast(getActivity(),payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps must run in this order: initView builds the adapter from the list created
        // here, and setOpation attaches that adapter and the load-more listener.
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        firshUserBean = BaseAppction.firshUserBean;
        // The list is created only once per fragment instance, so a recreated view starts from the
        // existing list object.
        if (myMallOrderListBeans == null) {
            myMallOrderListBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        // The presenter reports back through this object's OnSucceedList, OnError, showLoading and
        // showProgress.
        myOrderListPrepenter = new MyOrderListPrepenter(this);
        initView(view);
        setOpation();
        initData();
        return view;
    }

    private void initView(View view) {
        myorder_list_RecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_item);
        not_Data = (LinearLayout) view.findViewById(R.id.not_Data);
        not_Work = (LinearLayout) view.findViewById(R.id.not_Work);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is off. New data comes only from load-more at the bottom or from a
        // reload through lazyLoadData or LoadData.
        SmartRefreshLayout.setEnableRefresh(false);
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), myMallOrderListBeans, Orderstate);
    }

    private void setOpation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myorder_list_RecyclerView.setLayoutManager(layoutManager);
        myorder_list_RecyclerView.setAdapter(myOrderListAdapter);
        myOrderListAdapter.setOnCallBack(new MyOrderListAdapter.OnCallBack() {
            // One Intent is shared by both detail callbacks. Each tap calls setClass and
            // overwrites the same two extras, so no values from an earlier tap remain.
            Intent intent = new Intent();

            @Override
            public void DelBaseOrder(int pos) {
                NowPos = pos;
                if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 1) {//待支付:关闭订单
                    myOrderListPrepenter.edit_Order_Close(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo());//订单取消
                }
            }

            @Override
            public void SeeBaseOrder(int pos) {
                intent.setClass(getActivity(), MyOrderDetailsActivity.class);
                intent.putExtra("Orderstate", Orderstate);
                intent.putExtra("MyMallOrderListBean", myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            @Override
            public void GoosTrue(int pos) {
                NowPos = pos;
                if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 1) {//待支付:去支付
                    setPayPopwindow("商品");
                } else if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 3) {//待评价:去评价

                } else if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 4 ||
                        myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 6) {//已完成:删除订单
                    myOrderListPrepenter.del_Order(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo(),
                            firshUserBean.getUid());
                }
            }

            @Override//语音订单
            public void YuyinSeeOrder(int pos) {
                intent.setClass(getActivity(), YuyinSeeDetailsActivity.class);
                intent.putExtra("Orderstate", Orderstate);
                intent.putExtra("MyMallOrderListBean", myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            @Override
            public void YuyinDelOrder(int pos) {
                NowPos = pos;
                if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() == 1) {//待支付:关闭订单
                    myOrderListPrepenter.edit_Order_Close(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo());//订单取消
                } else {
                    myOrderListPrepenter.del_Order(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo(),
                            firshUserBean.getUid());
                }
            }

            @Override
            public void YuyinPay(int pos) {
                NowPos = pos;
                setPayPopwindow("语音");
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so OnError must undo the step if the
                // request fails.
                curPage++;
                myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
            }
        });
    }

    private void initData() {

    }

    @Override
    protected void lazyLoadData() {
        // Starting again at page 1 makes OnSucceedList clear the adapter before it adds rows.
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    /**
     * Reloads the list starting again from page 1.
     */
    public void LoadData() {
        // Does the same as lazyLoadData, but other classes can call it to force a reload.
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // Only the Loading state means a load-more was in flight, so only then is the page rolled
        // back. Example: a failed load of page 3 turns curPage back to 2, and the next swipe asks
        // for page 3 again.
        if (SmartRefreshLayout.getState() == RefreshState.Loading) {
            curPage--;
        }
        SmartRefreshLayout.finishLoadMore();
        // The network-error layout is shown for any failed request, including pay, cancel and
        // delete requests.
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any successful reply hides the network-error layout before the switch runs.
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        // ReqType must match the presenter's strings exactly. An unknown string falls to default
        // and changes nothing else.
        switch (ReqType) {
            case "订单列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    if (myMallOrderListBeans.size() > 0) {
                        // On page 1 the adapter is cleared first, so a reload replaces the rows.
                        // Later pages are handed to the adapter without clearing.
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();//第一页会先删除记录
                        }
                        myOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans, Orderstate);
                        not_Data.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the empty layout. An empty later page shows
                        // only a "no more data" toast, and curPage keeps its raised value.
                        if (curPage == 1) {
                            not_Data.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无更多数据");
                        }
                    }
                } else {
                    // Reached for a non-zero status or null data. The empty layout is shown either
                    // way, but a server message appears only when the status is non-zero.
                    not_Data.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Runs after every list reply so the load-more footer always stops spinning.
                SmartRefreshLayout.finishLoadMore();
                break;
            case "商品订单=支付宝支付"://商品购买
                if (baseBean.getStatus() == 0) {
                    // The server data is converted to a string and handed to payV2 as it is.
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the payment flow ends, which is why it runs on
                            // its own thread.
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(
                                    orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result goes through mHandler because the code that follows
                            // dismisses the popup and changes adapter data.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "商品订单=微信支付":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    // Registers this fragment so the WeChat result comes back through Pay.
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean = (WeixinPayBean) baseBean.getData();
                    PayReq request = new PayReq();
                    // The app id and partner id are fixed strings. The other request fields are
                    // copied from the server's prepay response.
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId = weixinPayBean.getPrepayid();
                    request.packageValue = weixinPayBean.getApackage();
                    request.nonceStr = weixinPayBean.getNoncestr();
                    request.timeStamp = weixinPayBean.getTimestamp();
                    request.sign = weixinPayBean.getSign();
                    // Sent through the app-wide WeChat API object held in BaseAppction.
                    BaseAppction.iwxapi.sendReq(request);
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "语音订单=支付宝支付"://语音订单购买
                // Same flow as the goods Alipay case, and it posts the same what 1 message.
                if (baseBean.getStatus() == 0) {
                    final String orderInfo = baseBean.getData().toString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(
                                    orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "语音订单=微信支付":
                // Same flow as the goods WeChat case, and its result also lands in Pay.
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
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "取消订单":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "订单取消成功");
                    // A cancelled row is set to status 6. GoosTrue treats status 6 as deletable,
                    // so the same button then deletes the order.
                    myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).setOrderStatusNo(6);
                    myOrderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "删除订单":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "订单删除成功");
                    // Removes the row at NowPos. Rows after it shift up one place, so NowPos no
                    // longer names the removed order.
                    myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                    myOrderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index of the chosen method: 0 is Alipay and 1 is WeChat. It starts at 0 and is kept across
     * openings of the reused popup. Only 0 and 1 are handled on submit.
     */
    private int PayType = 0;

    /**
     * A BuyType of "语音" sends the voice-order requests, and any other value sends the goods-order
     * requests.
     */
    private void setPayPopwindow(String BuyType) {
        // Views are found only on the first call. Later calls reuse them and only refresh the
        // amount and the listeners.
        if (PayPopwindow == null) {
            radioButtons = new ArrayList<>();
            PayView = getLayoutInflater().inflate(R.layout.select_pay_pop, null);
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
            // The balance row is hidden, so only the first two radio buttons can be reached.
            pay_Yue.setVisibility(View.GONE);
            PayPopwindow = new PopupWindow(PayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // Refreshed on every opening because the popup is reused across rows. The amount comes
        // from the row at NowPos.
        pay_MoneyCount.setText("￥" + myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
        PayPopwindow.setFocusable(true);// 获得焦点
        // Outside touches can dismiss the window. The background drawable is fully transparent, so
        // only the popup layout's own background shows.
        PayPopwindow.setOutsideTouchable(true);
        // 设置popWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        PayPopwindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        PayView.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(PayView, Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(PayView, 0, 0);

        // A row and its radio button select the same method. setOnClickListener replaces the
        // earlier listener, so listeners set on earlier openings do not pile up.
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

        // Replaced on every opening, so the BuyType captured from the latest call decides the
        // request type. PayType is read when the button is clicked.
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BuyType.equals("语音")) {
                    if (PayType == 0) {
                        myOrderListPrepenter.getOrderInfoByAliPayYuyin(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(),
                                firshUserBean.getUid(),
                                myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal(),
                                "语音购买");
                    } else if (PayType == 1) {
                        // WeChat gets the amount as an integer count of hundredths, while Alipay
                        // gets the raw string. Rounding avoids float truncation: "0.29" gives
                        // 28.999999999999996, which rounds to 29 rather than truncating to 28.
                        double WeixinPrice = Double.parseDouble(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
                        int BuyPrice = (int) Math.round(WeixinPrice * 100);
                        myOrderListPrepenter.WXpayYuyin(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(),
                                firshUserBean.getUid(), BuyPrice, "语音购买");
                    }
                } else {
                    if (PayType == 0) {
                        // Only the goods requests also send the row's getsPickTotal value. The
                        // voice requests do not.
                        myOrderListPrepenter.getOrderInfoByAliPay(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(),
                                firshUserBean.getUid(),
                                myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal(),
                                "商品购买",
                                myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getsPickTotal());
                    } else if (PayType == 1) {
                        double WeixinPrice = Double.parseDouble(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getProductAmountTotal());
                        int BuyPrice = (int) Math.round(WeixinPrice * 100);
                        myOrderListPrepenter.WXpay(myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getOrNo(),
                                firshUserBean.getUid(), BuyPrice, "商品购买",
                                myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).getsPickTotal());
                    }
                }
            }
        });

        // The close icon dismisses the popup.
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
        // Tapping no_Data_View also dismisses the popup.
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
    }

    /**
     * Checks the button at index pos, unchecks the rest and stores pos in PayType. Example: pos 1
     * leaves the buttons false, true, false and sets PayType to 1. A pos outside 0..2 unchecks all
     * three and leaves PayType unchanged.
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
    public void showProgress(boolean enable) {
        // Only hides the dialog. Passing true does nothing, because showLoading is what shows it.
        if (!enable) dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void Pay(int state) {
        switch (state) {
            case -1:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                ToastUtil.showToast(getActivity(), "支付失败");
                break;
            case 0:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                myOrderListAdapter.getMyMallOrderListBeans().get(NowPos).setOrderStatusNo(2);
                myOrderListAdapter.notifyDataSetChanged();
                ToastUtil.showToast(getActivity(), "支付成功");
                break;
            case -2:
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
                ToastUtil.showToast(getActivity(), "您已取消支付");
                break;
            default:
                break;
        }
    }
}
