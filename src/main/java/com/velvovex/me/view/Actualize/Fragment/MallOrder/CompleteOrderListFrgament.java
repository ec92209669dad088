/*
 * Shows the current user's mall orders for a fixed order state of 4 as a paged list with load-more
 * and no pull-to-refresh. onCreateView builds the dialog, presenter, views and adapter, and
 * lazyLoadData or LoadData then ask the presenter for page 1, while load-more asks for the next
 * page. The presenter answers through OnSucceedList, keyed by a request-type string, or through
 * OnError. List replies fill or clear the adapter and switch between the data, empty and
 * no-network layouts. Row buttons open detail screens or send a delete, whose reply removes the
 * row whose index was stored in NowPos.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CompleteOrderListFrgament extends BaseForFragment implements IMyOrderListView {
    private View view;
    private IMyOrderListPrepenter myOrderListPrepenter;
    /**
     * Sent with every list request and handed to the adapter and to both detail screens; nothing
     * in this class changes it.
     */
    private int Orderstate = 4;
    private RecyclerView myorder_list_RecyclerView;
    private LinearLayout not_Work;
    private LinearLayout not_Data;
    private LinearLayout Data_Layout;
    /**
     * After the first list reply this field points at the latest page the server returned, not at
     * the adapter's rows, so callbacks read rows through getMyMallOrderListBeans instead.
     */
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private MyOrderListAdapter myOrderListAdapter;
    private BaseBean baseBean;
    /**
     * Page sent to listOrder; lazyLoadData and LoadData reset it to 1 and each load-more raises it
     * by one.
     */
    private int curPage = 1;
    private FirshUserBean firshUserBean;
    private SmartRefreshLayout SmartRefreshLayout;
    /**
     * Row index of the pending delete; the "删除订单" reply removes this index, so it must still name
     * the same row when that reply arrives. It is -1 until a row is chosen.
     */
    private int NowPos = -1;

    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        // Read once from the application-wide field; every request calls getUid on it, so it has
        // to be set before this view is created.
        firshUserBean = BaseAppction.firshUserBean;
        // The field outlives a view rebuild, so a recreated view hands the adapter the existing
        // list instead of a new empty one.
        if (myMallOrderListBeans == null) {
            myMallOrderListBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        myOrderListPrepenter = new MyOrderListPrepenter(this);
        // initView has to come before setOpation, which attaches the adapter and views it creates.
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
        // Only load-more is enabled; page 1 is reloaded through lazyLoadData or LoadData.
        SmartRefreshLayout.setEnableRefresh(false);
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), myMallOrderListBeans, Orderstate);
    }

    private void setOpation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myorder_list_RecyclerView.setLayoutManager(layoutManager);
        myorder_list_RecyclerView.setAdapter(myOrderListAdapter);

        myOrderListAdapter.setOnCallBack(new MyOrderListAdapter.OnCallBack() {
            // One Intent is shared by the callbacks below; each use sets the target class and
            // overwrites the same two extras before starting the activity.
            Intent intent = new Intent();

            @Override
            public void DelBaseOrder(int pos) {
                // Only records the row; no request is sent, but a later delete reply would remove
                // this index.
                NowPos = pos;
            }

            @Override
            public void SeeBaseOrder(int pos) {
                intent.setClass(getActivity(), MyOrderDetailsActivity.class);
                intent.putExtra("MyMallOrderListBean",
                        (Parcelable) myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                intent.putExtra("Orderstate", Orderstate);
                startActivity(intent);
            }

            @Override
            public void GoosTrue(int pos) {
                NowPos = pos;
                // Sends a delete for this row's order number; the row stays until the "删除订单" reply
                // reports status 0.
                myOrderListPrepenter.del_Order(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo(), firshUserBean.getUid());
            }

            @Override
            public void YuyinSeeOrder(int pos) {
                //语音商城 订单详情
                intent.setClass(getActivity(), YuyinSeeDetailsActivity.class);
                intent.putExtra("Orderstate", Orderstate);
                intent.putExtra("MyMallOrderListBean",
                        (Parcelable) myOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            // Rows whose order status number is 1 are skipped: no index is stored and no request
            // is sent.
            @Override
            public void YuyinDelOrder(int pos) {
                //语音商城 删除订单
                if (myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrderStatusNo() != 1) {
                    NowPos = pos;
                    myOrderListPrepenter.del_Order(myOrderListAdapter.getMyMallOrderListBeans().get(pos).getOrNo(), firshUserBean.getUid());
                }

            }

            // Only shows a toast; no payment request is made here.
            @Override
            public void YuyinPay(int pos) {
                //语音商城 支付
                ToastUtil.showToast(getActivity(), "购买");
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
            }
        });
    }

    private void initData() {


    }

    //加载数据
    @Override
    protected void lazyLoadData() {
        //调接口
        curPage = 1;
        // Always restarts at page 1, so the reply clears the existing rows before filling the
        // list.
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    /**
     * Reloads the list starting again from page 1.
     */
    public void LoadData() {
        curPage = 1;
        myOrderListPrepenter.listOrder(firshUserBean.getUid(), Orderstate, curPage);
    }

    @Override
    public void OnError(Throwable e) {
        // Any failure, first page or load-more, replaces the whole list with the no-network layout
        // and stops the load-more spinner; curPage is left as it is.
        ToastUtil.showToast(getActivity(), e.getMessage());
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        SmartRefreshLayout.finishLoadMore();
    }

    /**
     * This overload does nothing; replies are handled only by the Object overload below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        // The cast expects a BaseBean for both request types.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "订单列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    if (myMallOrderListBeans.size() > 0) {
                        // On page 1 the old rows are cleared first, so the page replaces the list;
                        // later pages are passed on without clearing.
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                        }
                        myOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans, Orderstate);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else {
                        // An empty later page only shows a toast, and load-more stays enabled. An
                        // empty page 1 clears the rows and shows the empty layout.
                        if (curPage == 1) {
                            myOrderListAdapter.DelData();
                            myOrderListAdapter.notifyDataSetChanged();
                            not_Data.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    if (curPage == 1) {
                        not_Data.setVisibility(View.VISIBLE);
                        Data_Layout.setVisibility(View.GONE);
                    }
                    // Status 0 with null data shows no toast, and on page 1 the empty layout.
                    // Only a non-zero status shows the server message.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Reached on every list reply, so the load-more spinner stops whatever the
                // outcome.
                SmartRefreshLayout.finishLoadMore();
                break;
            case "删除订单":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "订单删除成功");
                    // Removes the row at the index stored when the delete was requested, then
                    // redraws the list.
                    myOrderListAdapter.DelMyMallOrderListBeans(NowPos);
                    myOrderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showLoading shows it, so a true value does nothing here.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

}
