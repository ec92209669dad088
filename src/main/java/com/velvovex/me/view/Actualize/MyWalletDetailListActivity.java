/*
 * Shows the current user's wallet detail entries as a paged list. onCreate asks the presenter for
 * page 1 with the uid from BaseAppction's user bean, then binds the views and the load-more
 * listener. The presenter reports back through showLoading, showProgress, OnError and
 * OnSucceedList. Each pull-up for more raises curPage and requests that page. The "明细列表" result
 * switches between the data layout and the empty-state layout, or turns load-more off once an
 * empty page arrives.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.MyWalletDetailAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DetailedBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyWalletDetailListPrepenter;
import com.velvovex.me.presenter.Interface.IMyWalletDetailPrepenter;
import com.velvovex.me.view.Interface.IMyWalletDetailListView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包       =明细
 */

@SuppressWarnings("deprecation")
public class MyWalletDetailListActivity extends BasePermissionActivity implements IMyWalletDetailListView, View.OnClickListener {
    private TextView base_title_name;
    private ImageView base_title_back;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    private LinearLayout NoData;
    private LinearLayout DataLayout;
    private RecyclerView recyclerView;
    private MyWalletDetailAdapter myWalletDetailAdapter;
    private List<DetailedBean> detailedBeans;
    private IMyWalletDetailPrepenter myWalletDetailPrepenter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Number of the last requested page. It starts at 1, grows by one per load-more, drops back by
     * one when that load-more fails, and is never reset.
     */
    private int curPage = 1;
    private ClassicsFooter ClassicsFooter;
    private SmartRefreshLayout SmartRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_userwallet_detail_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        firshUserBean = BaseAppction.firshUserBean;
        // The list must exist before initView, because the adapter is built around this same list
        // object.
        if (detailedBeans == null) {
            detailedBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        myWalletDetailPrepenter = new MyWalletDetailListPrepenter(this);
        // The first request uses curPage's starting value of 1, so a new screen always opens on
        // page 1.
        myWalletDetailPrepenter.listMX(firshUserBean.getUid(), curPage);
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        base_title_name = findViewById(R.id.base_title_name);
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name.setText("钱包明细");
        NoData = findViewById(R.id.NoData);
        DataLayout = findViewById(R.id.Data_Layout);
        // Both SmartRefreshLayout and smartRefreshLayout are bound to the same view id; setOpation
        // and the callbacks only use the lower-case field.
        SmartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        ClassicsFooter = findViewById(R.id.ClassicsFooter);

        recyclerView = findViewById(R.id.my_userwallet_detail_RecyclerView);
        smartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        myWalletDetailAdapter = new MyWalletDetailAdapter(this, detailedBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myWalletDetailAdapter);
    }


    private void setOpation() {
        base_title_back.setOnClickListener(this);
        // Pull-to-refresh is turned off, so the layout only reacts to pull-up load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent; OnError lowers it again if
                // that request fails.
                curPage = curPage + 1;
                myWalletDetailPrepenter.listMX(firshUserBean.getUid(), curPage);
            }
        });
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back://返回
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showProgress(boolean enable) {
        // Only a false argument does anything here; showProgress(true) leaves the dialog as it is.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.i("XXX", String.valueOf(e.getMessage()));
        // A failed later page rolls curPage back, so the next pull-up asks for the same page
        // again. Example: page 3 fails, so curPage returns to 2 and the next pull-up sends 3
        // again. A failure on page 1 shows the empty state instead.
        if (curPage > 1) {
            curPage = curPage - 1;
        } else {
            DataLayout.setVisibility(View.GONE);
            NoData.setVisibility(View.VISIBLE);
        }
        // Ends the footer's loading state on error too; without this the footer keeps spinning and
        // blocks further pull-ups.
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * This list overload is left empty; this screen's results arrive through the Object overload
     * below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "明细列表":
                // Only status 0 with non-null data counts as success; any other reply shows the
                // empty state, whatever page was asked for.
                if (baseBean.getStatus() == 0&&baseBean.getData() != null) {
                    // The field is pointed at the page just received, and that page is then handed
                    // to the adapter.
                    detailedBeans = (List) baseBean.getData();
                    if (detailedBeans.size() > 0) {
                        DataLayout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        myWalletDetailAdapter.setDetailedBeans(detailedBeans);
                    } else {
                        ToastUtil.showToast(this, "暂无更多数据");
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    DataLayout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                smartRefreshLayout.finishLoadMore();
                break;
            default:
                break;
        }
    }


}
