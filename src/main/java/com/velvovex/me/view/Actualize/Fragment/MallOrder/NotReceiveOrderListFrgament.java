/*
 * Lists the user's mall orders for order state 3 with load-more paging, and lets the user confirm
 * receipt of an order. onCreateView builds the dialog, MyOrderListPrepenter, RecyclerView and
 * MyOrderListAdapter. lazyLoadData or the public LoadData then requests page 1, and load-more
 * requests the next page. A GoosTrue tap stores its row in NowPos and sends edit_Order_Commit; the
 * "确认收货" reply removes that row, while "订单列表" replies fill the adapter. curPage and NowPos are the
 * state that the tap handlers and the reply callbacks share.
 */
package com.velvovex.me.view.Actualize.Fragment.MallOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.MyOrderListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseForFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyOrderListPrepenter;
import com.velvovex.me.presenter.Interface.IMyOrderListPrepenter;
import com.velvovex.me.view.Actualize.MyOrderDetailsActivity;
import com.velvovex.me.view.Actualize.YuyinSeeDetailsActivity;
import com.velvovex.me.view.Interface.IMyOrderListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 待收货
 */
public class NotReceiveOrderListFrgament extends BaseForFragment implements IMyOrderListView {
    private View view;
    private LinearLayout Data_Layout, not_Data, not_Work;
    private SmartRefreshLayout SmartRefreshLayout;
    private RecyclerView myorder_list_RecyclerView;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IMyOrderListPrepenter myOrderListPrepenter;
    private FirshUserBean firshUserBean;
    /**
     * Sent with every list request and given to the adapter and to both detail screens.
     */
    private int Orderstate = 3;
    private int curPage = 1;
    private MyOrderListAdapter myOrderListAdapter;
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private BaseBean baseBean;
    /**
     * Row index of the order last sent for confirmation, and -1 until the first GoosTrue. Only one
     * index is held, so a reply removes the row of the most recent tap.
     */
    private int NowPos = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        // Read from the static BaseAppction field. It must be non-null before any request, because
        // list and confirm calls both read its uid.
        firshUserBean = BaseAppction.firshUserBean;
        if (myMallOrderListBeans == null) {
            myMallOrderListBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        myOrderListPrepenter = new MyOrderListPrepenter(this);
        // initView must run before setOpation, which wires up the views and adapter that initView
        // creates.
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
        SmartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), myMallOrderListBeans, Orderstate);
    }

    private void setOpation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myorder_list_RecyclerView.setLayoutManager(layoutManager);
        myorder_list_RecyclerView.setAdapter(myOrderListAdapter);
        myOrderListAdapter.setOnCallBack(new MyOrderListAdapter.OnCallBack() {
            // One Intent is shared by every tap. Each tap resets its target class and overwrites
            // the same two extra keys.
            Intent intent = new Intent();

            @Override
            public void GoosTrue(int pos) {
                // Stored before the request, because OnSucceedList receives only the reply and
                // ReqType and finds the row through NowPos.
                NowPos = pos;
                // Sends the row's getOrNo value with the user's uid. The row must be a
                // MyMallOrderListBean, or the cast throws.
                myOrderListPrepenter.edit_Order_Commit(((MyMallOrderListBean) myOrderListAdapter.getMyMallOrderListBeans().get(pos)).getOrNo(), firshUserBean.getUid());
            }

            // YuyinPay, YuyinDelOrder and DelBaseOrder do nothing here; GoosTrue and the two See
            // callbacks are the only active ones.
            @Override
            public void YuyinPay(int pos) {

            }

            @Override
            public void YuyinDelOrder(int pos) {

            }

            @Override
            public void YuyinSeeOrder(int pos) {
                intent.setClass(getActivity(), YuyinSeeDetailsActivity.class);
                intent.putExtra("Orderstate", Orderstate);
                // pos indexes the adapter's own list, and the bean must implement Parcelable for
                // this cast to succeed.
                intent.putExtra("MyMallOrderListBean", (Parcelable) myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            @Override
            public void DelBaseOrder(int pos) {

            }

            @Override
            public void SeeBaseOrder(int pos) {
                intent.setClass(getActivity(), MyOrderDetailsActivity.class);
                intent.putExtra("MyMallOrderListBean", (Parcelable) myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                intent.putExtra("Orderstate", Orderstate);
                startActivity(intent);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter rises before the request; OnError lowers it again only while the
                // load-more is still running.
                ++curPage;
                myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
            }
        });
    }

    private void initData() {
    }

    /**
     * Resets to page 1 and requests it; LoadData performs the same reset.
     */
    @Override
    protected void lazyLoadData() {
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    /**
     * This reloads the list starting again from page 1. The reply clears the adapter first
     * only when curPage is 1.
     */
    public void LoadData(){
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(getActivity(), e.getMessage());
        // Rolls back only when a load-more is running and past page 1. For example, a failed fetch
        // of page 3 returns curPage to 2, while errors that arrive with no load-more running leave
        // it alone.
        if (SmartRefreshLayout.getState() == RefreshState.Loading && curPage > 1) {
            --curPage;
        }
        // false tells SmartRefreshLayout the load-more failed, and not_Work then hides the whole
        // list.
        SmartRefreshLayout.finishLoadMore(false);
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every reply hides not_Work, so a success after an error restores the list or not_Data.
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "确认收货":
                // Status 0 removes the row at NowPos from the adapter and redraws it. Any other
                // status shows the server's message and keeps the row.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "确认收货成功");
                    myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                    myOrderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "订单列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    if (myMallOrderListBeans.size() > 0) {
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                        }
                        myOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans, Orderstate);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else {
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                            myOrderListAdapter.notifyDataSetChanged();
                            not_Data.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // A non-success or null-data reply switches to not_Data whatever curPage is,
                    // and shows the toast only for a non-zero status.
                    not_Data.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Only list replies finish the load-more; a "确认收货" reply leaves it untouched.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * Only false has any effect here, dismissing the dialog; showLoading is what shows it.
     */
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
}
