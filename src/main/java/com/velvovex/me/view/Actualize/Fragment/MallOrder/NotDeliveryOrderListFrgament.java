/*
 * Shows the user's mall orders for order state 2 as a list that pages with load-more only.
 * onCreateView builds the loading dialog, a MyOrderListPrepenter bound to this fragment, and the
 * RecyclerView with its MyOrderListAdapter. lazyLoadData then requests page 1, and each load-more
 * gesture requests the next page. Replies return through the IMyOrderListView methods:
 * OnSucceedList passes rows to the adapter and switches between the Data_Layout, not_Data and
 * not_Work layouts, while OnError steps the page counter back. curPage is the state that every
 * request and reply path shares, and tapping a row opens a detail activity with the row and
 * Orderstate as extras.
 */
package com.velvovex.me.view.Actualize.Fragment.MallOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 待发货
 */
public class NotDeliveryOrderListFrgament extends BaseForFragment implements IMyOrderListView {
    private View view;
    private LinearLayout Data_Layout, not_Data, not_Work;
    private SmartRefreshLayout SmartRefreshLayout;
    private RecyclerView myorder_list_RecyclerView;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IMyOrderListPrepenter myOrderListPrepenter;
    private FirshUserBean firshUserBean;
    /**
     * Sent with every list request and given to the adapter and to both detail screens, so all of
     * them see the same order state.
     */
    private int Orderstate = 2;
    /**
     * The 1-based page last requested. Load-more raises it before the request and OnError lowers
     * it, so if pages 1 to 3 load and page 4 fails, it is back at 3.
     */
    private int curPage = 1;
    private MyOrderListAdapter myOrderListAdapter;
    /**
     * Starts as the empty list the adapter is built with. OnSucceedList later points it at each
     * reply's page, so after that it holds only the latest page.
     */
    private List<MyMallOrderListBean> myMallOrderListBeans;
    /**
     * The most recent reply cast to BaseBean; only OnSucceedList reads it.
     */
    private BaseBean baseBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        // Read from the static BaseAppction field. It must be non-null before any request, because
        // every listOrder call reads its uid.
        firshUserBean = BaseAppction.firshUserBean;
        // The null check keeps an existing list if the view is rebuilt while the fragment instance
        // survives.
        if (myMallOrderListBeans == null) {
            myMallOrderListBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        myOrderListPrepenter = new MyOrderListPrepenter(this);
        // initView must run before setOpation, which wires up the RecyclerView, adapter and
        // refresh layout that initView looks up or creates.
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
        // The adapter is built around myMallOrderListBeans, so that list must already exist at
        // this point.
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

            // GoosTrue, YuyinPay, YuyinDelOrder and DelBaseOrder do nothing for this order state;
            // only the two See callbacks react.
            @Override
            public void GoosTrue(int pos) {

            }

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
                // pos indexes the adapter's own list. The bean must implement Parcelable, or this
                // cast throws ClassCastException.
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
                // The counter rises before the request; if the request fails, OnError undoes the
                // rise.
                ++curPage;
                myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
            }
        });
    }

    private void initData() {

    }

    /**
     * Resets to page 1 and requests it, so the reply clears the adapter before showing rows.
     */
    @Override
    protected void lazyLoadData() {
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("XXX", String.valueOf(e.getMessage()));
        // A failed first page leaves curPage at 1. A failed later page rolls back, for example
        // from 4 to 3, so the next load-more asks for page 4 again.
        if (curPage > 1) {
            --curPage;
        }
        // Ends any load-more animation and leaves only not_Work visible.
        SmartRefreshLayout.finishLoadMore();
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every reply hides not_Work, so a success after an error brings back the list or
        // not_Data.
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        // A reply with any other ReqType skips the switch and does not finish the load-more.
        switch (ReqType) {
            case "订单列表":
                // Status 0 with non-null data counts as success. Any other status, or null data,
                // falls through to the branch below.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    // Only page 1 calls DelData before setMyMallOrderListBeans; later pages skip
                    // it, so earlier rows are not cleared.
                    if (myMallOrderListBeans.size() > 0) {
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                        }
                        myOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans, Orderstate);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else if (curPage == 1) {
                        myOrderListAdapter.DelData();
                        myOrderListAdapter.notifyDataSetChanged();
                        not_Data.setVisibility(View.VISIBLE);
                        Data_Layout.setVisibility(View.GONE);
                    } else {
                        // An empty later page keeps the rows already shown and only shows the
                        // toast.
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    if (curPage == 1) {
                        not_Data.setVisibility(View.VISIBLE);
                        Data_Layout.setVisibility(View.GONE);
                    }
                    // A status-0 reply with null data shows no toast.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Every list reply, success or not, ends the load-more spinner so the next gesture
                // can fire.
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
