/*
 * Shows the signed-in user's shopping cart as a paged list of shops, each holding its items. The
 * user can toggle a manage mode, select or clear all items, delete single items and go to
 * checkout. onCreate builds the views, and initView creates the presenter and asks for page 1.
 * Results come back through OnSucceedList, keyed by a request-type string, or through OnError.
 * Several fields are public static so other classes can reach them, and a nonzero ClearAllState
 * makes the next onResume reset the cart and reload it.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.BuyCarAdapter;
import com.velvovex.adapter.me.BuyCarDetailsAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.BuyCarPresenter;
import com.velvovex.me.presenter.Interface.IBuyCarPrepenter;
import com.velvovex.me.view.Interface.IBuyCarView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BuyCarActivity extends BasePermissionActivity implements IBuyCarView, View.OnClickListener {
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    /**
     * Static, so it outlives this instance; onCreate replaces it and onDestroy clears it only when
     * this instance still owns the views.
     */
    public static IBuyCarPrepenter buyCarPrepenter;
    private BuyCarAdapter buyCarAdapter;
    private List<BuyCarShopBean> buyCarShopBeans;
    private RecyclerView buyshopRecy;
    private ImageView base_title_back;
    private TextView base_title_name;
    private TextView title_right;
    private FirshUserBean firshUserBean;
    /**
     * Pages start at 1; loadingMore records that the pending list request came from load-more, so
     * a failure can roll curPage back.
     */
    private int curPage = 1;
    private boolean loadingMore = false;
    public static RadioButton checkAll;
    public static TextView CountMoney;
    /**
     * True while in manage mode (title shows "完成"); checkout in onClick is allowed only when it is
     * false. Being static, it must be reset in onCreate.
     */
    public static boolean isedit = false;
    /**
     * Mirrors the select-all button, because clicking a RadioButton can check it but never uncheck
     * it.
     */
    public static boolean checkAllF = false;
    /**
     * Any nonzero value makes the next onResume clear the cart and reload page 1, after which it
     * returns to 0.
     */
    public static int ClearAllState = 0;
    private PopupWindow PayPopwindow;
    private View PayView;
    private TextView GoPay;
    private View no_Data_View;
    private ImageView colse_PayWindow;
    private LinearLayout checkAll_Layout;
    private TextView login_submit;
    private LinearLayout pay_Zhifubao, pay_Weixin, pay_Yue;
    private SmartRefreshLayout SmartRefreshLayout;
    private LinearLayout not_Work, Data_Layout,not_Data;

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's selection and data are cleared before page 1 is requested, so the fresh
        // result does not mix with stale rows or stale checks.
        if (ClearAllState != 0) {
            isedit = false;
            curPage = 1;
            buyCarAdapter.ClearChe();
            buyCarAdapter.DelCarShopBeans();
            checkAllF = false;
            buyCarPrepenter.listShoppingCar(firshUserBean.getUid(), curPage);
            checkAll.setChecked(false);
            ClearAllState = 0;
        }

    }

    @Override
    protected void onDestroy() {
        // A newer instance of this screen may already have overwritten the static fields in its
        // own onCreate. They are nulled only if checkAll is still this instance's view, so the
        // newer screen keeps working.
        if (checkAll == findViewById(R.id.checkAll)) {
            buyCarPrepenter = null;
            checkAll = null;
            CountMoney = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.my_buy_cars_layout);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        // Resets the static flag, which may still be true from an earlier instance of this screen.
        isedit = false;
        // initView must run first, because setOpation uses the views and the adapter that initView
        // creates.
        initView();
        setOpation();
        initData();
    }

    private void setOpation() {
        // Pull-to-refresh is off; the list grows only through load-more paging.
        SmartRefreshLayout.setEnableRefresh(false);
        base_title_back.setOnClickListener(this);
        GoPay.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        title_right.setOnClickListener(this);
        buyCarAdapter.setOnCallBack(new BuyCarAdapter.onCallBack() {
            @Override
            public void ChageDel(int pos, int child, BuyCarDetailsAdapter adapter) {
                // Records which item the delete request targets, so the "删除购物车" success branch can
                // remove that same shop and child position.
                posNew = pos;
                posChild = child;
                buyCarPrepenter.delShoppingcar(firshUserBean.getUid(), buyCarAdapter.getCarShopBeans().get(pos).getShoppValue().get(child).getBianid());
            }
        });

        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request and is rolled back if the
                // request fails.
                curPage++;
                loadingMore = true;
                buyCarPrepenter.listShoppingCar(firshUserBean.getUid(), curPage);
            }
        });
    }

    private void initData() {

    }

    /**
     * Both stay -1 until a delete is requested from the adapter callback.
     */
    private int posNew = -1;
    private int posChild = -1;

    private void initView() {
        buyCarPrepenter = new BuyCarPresenter(this);
        firshUserBean = BaseAppction.firshUserBean;
        if (buyCarShopBeans == null) {
            buyCarShopBeans = new ArrayList<>();
        }
        // Requests page 1 with curPage still at its initial value of 1.
        buyCarPrepenter.listShoppingCar(firshUserBean.getUid(), curPage);
        SmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.wave_swipe_refresh_layout);
        not_Work = (LinearLayout) findViewById(R.id.not_Work);
        Data_Layout = (LinearLayout) findViewById(R.id.Data_Layout);
        not_Data = (LinearLayout) findViewById(R.id.not_Data);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        title_right = (TextView) findViewById(R.id.title_right);
        base_title_name.setText("购物车");
        GoPay = (TextView) findViewById(R.id.GoPay);
        CountMoney = (TextView) findViewById(R.id.CountMoney);
        checkAll = (RadioButton) findViewById(R.id.checkAll);
        checkAll_Layout = (LinearLayout) findViewById(R.id.checkAll_Layout);
        buyshopRecy = (RecyclerView) findViewById(R.id.buy_shop_Recy);
        buyshopRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        buyCarAdapter = new BuyCarAdapter(this, buyCarShopBeans);
        ((DefaultItemAnimator) buyshopRecy.getItemAnimator()).setSupportsChangeAnimations(false);
        buyshopRecy.setAdapter(buyCarAdapter);
    }

    /**
     * Toggles manage mode. Both branches replace the adapter's static selection list with an empty
     * one and uncheck every item. Entering manage mode also hides the select-all bar, clears
     * checkAll and resets the total to "合计:￥0.00".
     */
    private void setIsedit() {
        if (!isedit) {
            title_right.setText("完成");
            checkAll_Layout.setVisibility(View.INVISIBLE);
            BuyCarAdapter.buyCarCommodityBeanArrayList = new ArrayList<>();
            buyCarAdapter.setCheckedAll(false);
            checkAllF = false;
            checkAll.setChecked(checkAllF);
            isedit = true;
            CountMoney.setText("合计:￥0.00");
            buyCarAdapter.notifyDataSetChanged();
        } else {
            title_right.setText("管理");
            BuyCarAdapter.buyCarCommodityBeanArrayList = new ArrayList<>();
            buyCarAdapter.setCheckedAll(false);
            checkAll_Layout.setVisibility(View.VISIBLE);
            isedit = false;
            buyCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.title_right:
                setIsedit();
                break;
            case R.id.checkAll:
                // Flips the stored state by hand, because a RadioButton click alone would leave
                // the button checked.
                if (checkAllF) {
                    checkAll.setChecked(false);
                    checkAllF = false;
                } else {
                    checkAll.setChecked(true);
                    checkAllF = true;
                }
                buyCarAdapter.TYype = 0;
                // Applies the new select-all state to every item through the adapter, then redraws
                // the list.
                buyCarAdapter.setCheckedAll(checkAll.isChecked());
                buyCarAdapter.notifyDataSetChanged();
                break;

            case R.id.GoPay:
                // Checkout opens MallBuyDetailsActivity only when at least one item is selected
                // and manage mode is off. The selected items go as a parcelable list, with
                // "BuyType" marking the cart as the source.
                boolean isE = isE(BuyCarAdapter.buyCarCommodityBeanArrayList);
                if (isE) {
                    if (!isedit) {
                        intent.setClass(this, MallBuyDetailsActivity.class);
                        intent.putParcelableArrayListExtra("buyCarCommodityBeans", (ArrayList<? extends Parcelable>) BuyCarAdapter.buyCarCommodityBeanArrayList);
                        intent.putExtra("BuyType", "购物车购买");
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * Returns false and shows a toast when the selection is empty; returns true for any size of 1
     * or more.
     */
    private boolean isE(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        if (buyCarCommodityBeans.size() <= 0) {
            ToastUtil.showToast(this, "您还没选择商品，请选择商品");
            return false;
        }
        return true;
    }

    /**
     * Builds the full-screen payment popup once and reuses it on later calls. Its listeners are
     * set again on every call.
     */
    private void setPayPopwindow(View view) {
        if (PayPopwindow == null) {
            PayView = getLayoutInflater().inflate(R.layout.select_pay_pop, null);
            no_Data_View = PayView.findViewById(R.id.no_Data_View);
            colse_PayWindow = (ImageView) PayView.findViewById(R.id.colse_PayWindow);
            login_submit = (TextView) PayView.findViewById(R.id.login_submit);
            pay_Zhifubao = (LinearLayout) PayView.findViewById(R.id.pay_Zhifubao);
            pay_Weixin = (LinearLayout) PayView.findViewById(R.id.pay_Weixin);
            pay_Yue = (LinearLayout) PayView.findViewById(R.id.pay_Yue);
            PayPopwindow = new PopupWindow(PayView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        }
        PayPopwindow.setFocusable(true);
        PayPopwindow.setOutsideTouchable(true);
        // A background drawable is set so that, with outside-touch enabled, touches outside the
        // content can dismiss the popup on older Android versions.
        PayPopwindow.setBackgroundDrawable(new BitmapDrawable());
        //获取视图在屏幕上的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(view, 0, 0);
        pay_Zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pay_Weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pay_Yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
        // The area outside the popup content dismisses it the same way the close icon does.
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * A failed request undoes the page advance made by load-more. Example: a failure while loading
     * page 3 sets curPage back to 2. The loader is stopped and only the network-error layout is
     * shown.
     */
    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        if (loadingMore) {
            curPage--;
            loadingMore = false;
        }
        SmartRefreshLayout.finishLoadMore();
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * Any successful response first hides the network-error layout, then is handled by request
     * type: either the cart list or a delete.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "购物车列表":
                // A usable page needs status 0 and non-null data; anything else falls to the
                // empty-state branch below.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    buyCarShopBeans = (List<BuyCarShopBean>) baseBean.getData();
                    if (buyCarShopBeans.size() > 0) {
                        title_right.setVisibility(View.VISIBLE);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                        buyCarAdapter.setCarShopBeans(buyCarShopBeans);
                    } else {
                        // An empty page means an empty cart only on page 1; on later pages it just
                        // means the list has no more data.
                        if (curPage == 1) {
                            Data_Layout.setVisibility(View.GONE);
                            not_Data.setVisibility(View.VISIBLE);
                            title_right.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(this, "暂无更多数据");
                        }
                    }
                } else {
                    // A bad response during load-more rolls the page back, as OnError does, then
                    // shows the empty state.
                    if (loadingMore) {
                        curPage--;
                    }
                    title_right.setVisibility(View.GONE);
                    Data_Layout.setVisibility(View.GONE);
                    not_Data.setVisibility(View.VISIBLE);
                }
                // Runs on every list outcome, so the load-more spinner always stops and the next
                // load-more starts clean.
                loadingMore = false;
                SmartRefreshLayout.finishLoadMore();
                break;

            case "删除购物车":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "删除成功");
                    // Removes the deleted item, then its shop once the shop has no items left.
                    // Example: a shop with one item loses that item, its size becomes 0, and the
                    // shop is removed. When no shops remain, the empty state replaces the list.
                    buyCarAdapter.getCarShopBeans().get(posNew).getShoppValue().remove(posChild);
                    if (buyCarAdapter.getCarShopBeans().get(posNew).getShoppValue().size() == 0) {
                        buyCarAdapter.getCarShopBeans().remove(posNew);
                    }
                    if (buyCarAdapter.getCarShopBeans().size() == 0) {
                        Data_Layout.setVisibility(View.GONE);
                        not_Data.setVisibility(View.VISIBLE);
                        title_right.setVisibility(View.GONE);
                    }
                    // Selection is cleared because the removal shifts positions, so the old checks
                    // could point at the wrong items.
                    buyCarAdapter.ClearChe();
                    buyCarAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only dismisses the dialog; showLoading is the method that shows it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
