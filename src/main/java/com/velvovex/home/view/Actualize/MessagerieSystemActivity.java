/*
 * Shows the system notices of the user held in BaseAppction.firshUserBean as a list that grows
 * page by page on scroll, and lets the user clear them all after a confirmation. onCreate asks the
 * presenter for page 1 with module number "1", and each load-more asks for the next page. The
 * presenter answers through OnError or OnSucceedList, which tells list and clear responses apart
 * by the ReqType string. curPage and loadingMore are shared between the load-more listener and
 * these callbacks. The exit icon, the back key and a successful clear all leave through
 * backActivity, which finishes with RESULT_OK.
 */
package com.velvovex.home.view.Actualize;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.MessagerieSystemAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.SysActiveBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//系统通知类型activity
public class MessagerieSystemActivity extends BasePermissionActivity implements IMessagerieView, View.OnClickListener {
    private ImageView exit;
    private TextView title_name;
    private TextView title_right;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView messagerie_tasklist_RecyclerView;

    private IMessageriePresenter messageriePresenter;
    private LoadingDialog.Builder builder;
    /**
     * Built once in onCreate; the presenter opens it through showLoading and closes it through
     * showProgress(false).
     */
    private LoadingDialog dialog;

    private LinearLayout NoData;

    private List<SysActiveBean> sysActiveBeans;
    /**
     * Holds the latest response cast in OnSucceedList and is read only within that call.
     */
    private BaseBean baseBean;
    private MessagerieSystemAdapter messagerieSystemAdapter;

    /**
     * Copied from BaseAppction in onCreate; its uid goes with every list and clear request, so it
     * must be set before this screen opens.
     */
    private FirshUserBean firshUserBean;
    private String Active_Type_No = "1";//系统通知模块编号
    /**
     * This is the page number of the last page loaded. It starts at 1 and is raised before each
     * load-more request, so the first scroll to the bottom asks for page 2; a failed load-more
     * puts it back.
     */
    private int curPage = 1;
    /**
     * True from a load-more scroll until its answer arrives, so OnError can tell a failed later
     * page from a failed first page.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagerie_tasklist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        messageriePresenter = new MessageriePresenter(this);
        if (sysActiveBeans == null)
            sysActiveBeans = new ArrayList<>();
        // The request goes out before initView, but the callbacks use NoData, smartRefreshLayout
        // and the adapter, so a response must not be delivered before onCreate has finished.
        messageriePresenter.list_Voice_avticeSys(firshUserBean.getUid(), Active_Type_No, curPage);

        initView();
        setOpation();
    }


    private void initView() {
        exit = (ImageView) findViewById(R.id.exit);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("系统通知");
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("清空");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout);
        // Pull-down refresh is off, so the list is only filled by the first request and then by
        // load-more at the bottom.
        smartRefreshLayout.setEnableRefresh(false);
        messagerie_tasklist_RecyclerView = (RecyclerView) findViewById(R.id.messagerie_tasklist_RecyclerView);
        NoData = (LinearLayout) findViewById(R.id.NoData);

        messagerie_tasklist_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        messagerieSystemAdapter = new MessagerieSystemAdapter(this, sysActiveBeans);
        messagerie_tasklist_RecyclerView.setAdapter(messagerieSystemAdapter);
    }

    private void setOpation() {
        exit.setOnClickListener(this);
        title_right.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the page sent is the one after the last page
                // loaded.
                curPage++;
                loadingMore = true;
                messageriePresenter.list_Voice_avticeSys(firshUserBean.getUid(), Active_Type_No, curPage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // Leaving by the icon goes through the same path as the back key, so the caller
                // gets RESULT_OK either way.
                backActivity();
                break;
            case R.id.title_right:
                // Clearing is offered only while rows are shown. Otherwise a toast says there is
                // nothing to clear.
                if (messagerieSystemAdapter.getItemCount() > 0)
                    ShowExitDialog();
                else
                    ToastUtil.showToast(this, "没有可清空的通知哦");
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of the back key is taken over; returning true keeps the default
        // finish from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backActivity();
            return true;
        } else {// 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }

    }

    private void backActivity() {
        setResult(RESULT_OK);
        AppManager.getAppManager().finishActivity(this);
    }

    private void ShowExitDialog() {
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("通知清空后无法恢复，确定要清空通知吗？");
        // Confirming closes the dialog, then asks the presenter to clear; the outcome comes back
        // as "系统通知清空" in OnSucceedList.
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (velvoVexDetermineDialog.isShowing()){
                    velvoVexDetermineDialog.dismiss();
                }
                //清空通知
                messageriePresenter.del_System(firshUserBean.getUid());
            }

        });
        // Cancelling only closes the dialog; nothing is sent.
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing())
                    velvoVexDetermineDialog.dismiss();
            }
        });
        velvoVexDetermineDialog.show();
    }


    @Override
    public void OnError(Throwable error) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.e("XXX", String.valueOf(error.getMessage()));
        // Example: curPage is 2 after a scroll and the request fails, so it drops back to 1 and
        // the next scroll asks for page 2 again. A failed first request leaves curPage at 1
        // because loadingMore is false then.
        if (loadingMore) {
            curPage--;
            loadingMore = false;
        }
        // NoData is shown on any error, even when earlier pages are already listed; finishLoadMore
        // ends the footer's loading state.
        NoData.setVisibility(View.VISIBLE);
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The presenter must pass a BaseBean here, or the cast throws ClassCastException.
        baseBean = (BaseBean) bean;
        // NoData is hidden first; the failure branch below shows it again.
        NoData.setVisibility(View.GONE);
        switch (ReqType) {
            case "系统通知列表":
                // Cleared before the outcome is checked, so a failed status leaves curPage at the
                // page that was asked for.
                loadingMore = false;
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The field is replaced by this page's data; the adapter appends it.
                    sysActiveBeans = (List) baseBean.getData();
                    // Example: page 3 comes back as an empty list, so the toast says there is no
                    // more data and load-more is switched off; curPage stays 3 and no further
                    // pages are requested.
                    if (sysActiveBeans.size() > 0)
                        messagerieSystemAdapter.setSysActiveBeans(sysActiveBeans);
                    else {
                        ToastUtil.showToast(this, "暂无更多数据");
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A failed status or null data, for the first page or any later one, hides the
                    // whole list and shows the empty view. The toast appears only for a non-zero
                    // status, so status 0 with null data shows the empty view without a message.
                    smartRefreshLayout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                    if (baseBean.getStatus() != 0)
                        ToastUtil.showToast(this, baseBean.getMessage());
                }
                // Called on every list outcome so the footer never stays in its loading state.
                smartRefreshLayout.finishLoadMore();
                break;
            case "系统通知清空":
                // On success the screen is left with RESULT_OK rather than emptying the list in
                // place.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "已清空通知");
                    backActivity();
                } else
                    ToastUtil.showToast(this, baseBean.getMessage());
                break;
        }
    }

    @Override
    public void showProgress(boolean b) {
        // Only false acts here; opening the dialog is left to showLoading.
        if (!b)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

}
