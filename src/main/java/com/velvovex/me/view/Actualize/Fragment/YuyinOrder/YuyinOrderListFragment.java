/*
 * Shows a paged list of voice orders for the current user and opens a details screen for a tapped
 * row. lazyLoadData requests page 1 with the user taken from BaseAppction, and the load-more
 * listener requests each later page through the same presenter call. Replies come back through
 * OnSucceedList or OnError. These switch between the list, empty and failure layouts and end the
 * load-more animation. The row last opened is kept in LastPos so RefashTakeState can later change
 * that row's status and redraw the list.
 */
package com.velvovex.me.view.Actualize.Fragment.YuyinOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.YuyinOrderListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseForFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.YuyinOrderListPrepenter;
import com.velvovex.me.presenter.Interface.IYuyinOrderListPrepenter;
import com.velvovex.me.view.Actualize.YuyinEditDetailsActivity;
import com.velvovex.me.view.Interface.IYuyinOrderListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class YuyinOrderListFragment extends BaseForFragment implements IYuyinOrderListView {

    private View view;
    private RecyclerView yuyinOrderRecy;
    private YuyinOrderListAdapter yuyinOrderListAdapter;
    private BaseBean baseBean;
    /**
     * Starts empty so the adapter can be built in initView. Each successful reply replaces this
     * field with that page's list.
     */
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private SmartRefreshLayout SmartRefreshLayout;
    /**
     * Pages start at 1. While this is 1, the next reply clears the adapter rows first.
     */
    private int curPage = 1;
    private LoadingDialog dialog;
    private IYuyinOrderListPrepenter yuyinOrderListPrepenter;
    private LoadingDialog.Builder builder;
    /**
     * The reply handlers switch between these three views, which stand for the list, an empty
     * result and a failed request.
     */
    private LinearLayout Data_Layout, NoData, NoWork;
    /**
     * Set only in lazyLoadData. The load-more listener reuses it, so lazyLoadData must run before
     * any further page is requested.
     */
    private FirshUserBean firshUserBean;
    /**
     * Status value 5, sent with every list request and passed to the details screen. Nothing in
     * this class changes it.
     */
    private int orderStatusNo = 5;
    /**
     * Adapter position of the row most recently opened in the details screen. RefashTakeState
     * reads it.
     */
    private int LastPos = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list must exist before initView because the adapter is built around it. The
        // presenter must exist before lazyLoadData can send requests.
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        if (myMallOrderListBeans == null) {
            myMallOrderListBeans = new ArrayList<>();
        }
        initView();
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        yuyinOrderListPrepenter = new YuyinOrderListPrepenter(this);
        initData();
        setOpation();
        return view;
    }

    @Override
    protected void lazyLoadData() {
        // BaseAppction.firshUserBean must be non-null here, since getUid is called on it straight
        // away.
        firshUserBean = BaseAppction.firshUserBean;
        // Resetting to page 1 makes the next reply clear the existing rows before adding new ones.
        curPage = 1;
        yuyinOrderListPrepenter.listOrder_voice(firshUserBean.getUid(), orderStatusNo, curPage);
    }

    private void initView() {
        yuyinOrderRecy = (RecyclerView) view.findViewById(R.id.RecyclerView_item);
        NoWork = (LinearLayout)view.findViewById(R.id.not_Work);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        NoData = (LinearLayout) view.findViewById(R.id.not_Data);
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is off and only load-more paging stays enabled, so a fresh page 1 comes
        // only from lazyLoadData.
        SmartRefreshLayout.setEnableRefresh(false);
        yuyinOrderRecy.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        yuyinOrderListAdapter = new YuyinOrderListAdapter(getActivity(), myMallOrderListBeans);
        yuyinOrderRecy.setAdapter(yuyinOrderListAdapter);

    }

    private void setOpation() {
        yuyinOrderListAdapter.setOnCallBack(new YuyinOrderListAdapter.onCallBack() {
            @Override
            public void DelYuyinOrderItem(int pos) {
            }

            @Override
            public void LookYuyinDetails(int pos) {
                // Remembers the position so a later RefashTakeState call updates this row. The
                // row's bean is then read from the adapter's own list and sent along with the
                // status.
                LastPos = pos;
                Intent intent = new Intent();
                intent.setClass(getActivity(), YuyinEditDetailsActivity.class);
                intent.putExtra("orderStatusNo", orderStatusNo);
                intent.putExtra("MyMallOrderListBean", yuyinOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }
        });

        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting it. For example, after page 1 the first
                // load-more asks for page 2, and that reply is handed to the adapter without
                // clearing.
                curPage++;
                yuyinOrderListPrepenter.listOrder_voice(firshUserBean.getUid(), orderStatusNo, curPage);
            }
        });
    }

    /**
     * Sets the status of the row at LastPos to 4 for the literal "发送" or to 6 for "拒绝", then
     * redraws. Any other string leaves the list untouched. Type must be non-null because the first
     * test calls equals on it.
     */
    public void RefashTakeState(String Type) {
        if (Type.equals("发送")) {
            yuyinOrderListAdapter.getMyMallOrderListBeans().get(LastPos).setOrderStatusNo(4);
            yuyinOrderListAdapter.notifyDataSetChanged();
        } else if ("拒绝".equals(Type)) {
            yuyinOrderListAdapter.getMyMallOrderListBeans().get(LastPos).setOrderStatusNo(6);
            yuyinOrderListAdapter.notifyDataSetChanged();
        }

    }


    private void initData() {

    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e("XXX", String.valueOf(e.getMessage()));
        // Stops the load-more footer and leaves only the failure layout visible.
        SmartRefreshLayout.finishLoadMore();
        Data_Layout.setVisibility(View.GONE);
        NoData.setVisibility(View.GONE);
        NoWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every reply hides the failure layout first, whatever its status.
        NoWork.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "语音订单列表":
                // Status 0 with data means a page arrived. On page 1 the adapter rows are cleared
                // before the new ones are handed over, so a reload does not repeat rows.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    myMallOrderListBeans = (List<MyMallOrderListBean>) baseBean.getData();
                    if (myMallOrderListBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        if (curPage == 1) {
                            yuyinOrderListAdapter.DelMyMallOrderListBeans();
                        }
                        yuyinOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans);
                    } else {
                        // An empty page 1 clears the rows and shows the empty layout. An empty
                        // later page keeps the rows and only shows the toast; for example, curPage
                        // 3 with no data leaves pages 1 and 2 on screen.
                        if (curPage == 1) {
                            yuyinOrderListAdapter.DelMyMallOrderListBeans();
                            NoData.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // A non-zero status or missing data shows the empty layout. The server message
                    // is toasted only for a non-zero status, so status 0 with null data shows no
                    // toast.
                    NoData.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                }
                // Reached on every branch of this request type, so the load-more footer stops
                // after each such reply.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false has an effect: it dismisses the dialog that showLoading opened. Passing true
        // does nothing.
        if (!enable) dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
