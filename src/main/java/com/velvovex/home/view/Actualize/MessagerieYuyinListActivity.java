/*
 * Shows the signed-in user's voice notifications as a paged list and lets the user clear them all.
 * onCreate builds the presenter and asks for page 1 before initView and setOpation set up the
 * views and listeners. Results come back through the IMessagerieView callbacks, where
 * OnSucceedList branches on the request label string. Reaching the bottom raises curPage and asks
 * for the next page with the same user id and type code. Clearing goes through a confirm dialog
 * and, on success, ends the screen with RESULT_OK. The loading dialog follows showLoading and
 * showProgress.
 */
package com.velvovex.home.view.Actualize;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.MessagerieYuyinAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.NotSysActiveBean;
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessagerieYuyinListActivity extends BasePermissionActivity implements View.OnClickListener, IMessagerieView {

    private ImageView exit;
    private TextView title_name, title_right;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private RecyclerView home_messagerie_RecyclerView;
    private IMessageriePresenter messageriePresenter;
    private FirshUserBean firshUserBean;
    private List<NotSysActiveBean> yuyinBeans;
    /**
     * Type code sent with every list request; the same value is used for each page.
     */
    private String Active_Type_No = "4";
    /**
     * Page numbers start at 1. The value is raised before each load-more request, and OnError
     * lowers it again if that request fails while the footer is loading.
     */
    private int curPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout NoData;
    private MessagerieYuyinAdapter messagerieYuyinAdapter;
    /**
     * Holds only the latest response, whichever request it answered.
     */
    private BaseBean baseBean;
    private String INCLASS = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.messagerie_tasklist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        // Read from the application-wide holder. Later requests call getUid on it, so it has to be
        // set before this screen opens.
        firshUserBean = BaseAppction.firshUserBean;

        // The field starts null, so a fresh list is made here and handed to the adapter in
        // initView. Later pages replace this field with the server's list.
        if (yuyinBeans == null) {
            yuyinBeans = new ArrayList<>();
        }

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        messageriePresenter = new MessageriePresenter(this);
        // The page-1 request goes out before initView runs.
        messageriePresenter.list_Voice_avtice(firshUserBean.getUid(), Active_Type_No, curPage);
        initView();
        setOpation();
    }


    /**
     * 显示控件
     */
    private void initView() {
        exit = (ImageView) findViewById(R.id.exit);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("语音消息");

        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("清空");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout);
        // Pull-down refresh is turned off, so new pages come only from load-more at the bottom.
        smartRefreshLayout.setEnableRefresh(false);

        NoData = (LinearLayout) findViewById(R.id.NoData);

        home_messagerie_RecyclerView = (RecyclerView) findViewById(R.id.messagerie_tasklist_RecyclerView);
        home_messagerie_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messagerieYuyinAdapter = new MessagerieYuyinAdapter(this, yuyinBeans);
        home_messagerie_RecyclerView.setAdapter(messagerieYuyinAdapter);
    }

    /**
     * 实现监听
     */
    private void setOpation() {
        exit.setOnClickListener(this);
        title_right.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener((new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                messageriePresenter.list_Voice_avtice(firshUserBean.getUid(), Active_Type_No, curPage);
            }
        }));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                backActivity();
                break;
            case R.id.title_right:
                // The confirm dialog opens only while rows are shown; an empty list gets a toast
                // instead.
                if (messagerieYuyinAdapter.getItemCount() > 0)
                    ShowExitDialog();
                else
                    ToastUtil.showToast(this, "没有可清空的通知哦");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed, so the hardware back button does not close this screen.
        // Leaving goes through the exit icon, which also sets the result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上个界面
     */
    private void backActivity() {
        // The caller gets RESULT_OK whether or not anything was cleared.
        setResult(RESULT_OK);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 清空语音通知
     */
    private void ShowExitDialog() {
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("通知清空后无法恢复，确定要清空通知吗？");
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The dialog closes here; a successful clear closes the whole screen through
                // backActivity.
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
                // Asks to clear all voice notifications for this user id. The answer comes back to
                // OnSucceedList under the label "语音通知清空".
                messageriePresenter.del_Voice(firshUserBean.getUid());
            }
        });

        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
        velvoVexDetermineDialog.show();
    }

    /**
     * 请求失败的返回
     *
     * @param e
     */
    @Override
    public void OnError(Throwable e) {
        // Stops the load-more footer and shows the empty view even if items are already listed; a
        // failed load-more is asked for again next time.
        if (smartRefreshLayout.getState() == RefreshState.Loading) curPage--;
        smartRefreshLayout.finishLoadMore();
        NoData.setVisibility(View.VISIBLE);
    }


    /**
     * The list form is left empty; this screen's responses arrive through the Object overload
     * below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        // The empty view is hidden first, and the branches below may show it again.
        NoData.setVisibility(View.GONE);
        switch (ReqType) {
            case "语音通知列表":
                // Success means status 0 with non-null data; any other status also shows the
                // server message.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The field is replaced by this page's list and passed to the adapter. Whether
                    // earlier pages stay on screen is up to setYuyinBeans.
                    yuyinBeans = (List<NotSysActiveBean>) baseBean.getData();
                    if (yuyinBeans.size() > 0) {
                        messagerieYuyinAdapter.setYuyinBeans(yuyinBeans);
                    } else {
                        // An empty page marks the end. For example, if page 3 returns 0 rows,
                        // load-more is turned off for the rest of this screen's life.
                        ToastUtil.showToast(this, "暂无更多数据");
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    NoData.setVisibility(View.VISIBLE);
                    // Hides the whole list area, so only the empty view is left.
                    smartRefreshLayout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                }
                // The load-more footer is stopped on both branches.
                smartRefreshLayout.finishLoadMore();
                break;
            case "语音通知清空":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "已清空通知");
                    backActivity();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;

        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; true does nothing here, and showing goes through showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }


}
