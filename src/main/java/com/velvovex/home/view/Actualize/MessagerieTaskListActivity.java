/*
 * Shows the task notices of the user held in BaseAppction.firshUserBean as a list that grows page
 * by page on scroll. When the adapter calls its TaskDetails callback, it opens that task's detail
 * screen, and it clears all task notices after a confirmation. onCreate requests page 1 with
 * module number "2", and each load-more requests the next page. The presenter reports back through
 * OnError or OnSucceedList, which tells list and clear responses apart by ReqType. curPage and
 * loadingMore are shared between the load-more listener and both callbacks, so a load-more that
 * fails by error or by a non-zero status gives its page number back. Every exit path finishes with
 * RESULT_OK through backActivity.
 */
package com.velvovex.home.view.Actualize;

import android.content.Intent;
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
import com.velvovex.adapter.home.MessagerieTaskListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.NotSysActiveBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//任务通知类型activity
public class MessagerieTaskListActivity extends BasePermissionActivity implements IMessagerieView, View.OnClickListener {
    private RecyclerView messagerie_tasklist_RecyclerView;
    private IMessageriePresenter messageriePresenter;

    private LoadingDialog.Builder builder;
    /**
     * Built once in onCreate; showLoading opens it and showProgress(false) closes it.
     */
    private LoadingDialog dialog;

    private ImageView exit;
    private TextView title_name;
    private TextView title_right;

    private LinearLayout NoData;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts as the empty list given to the adapter, then is reassigned to each page's data; the
     * tap handler reads rows from the adapter instead, so positions match what is shown.
     */
    private List<NotSysActiveBean> taskActiveBeans;
    /**
     * Holds the latest response cast in OnSucceedList; it is only read inside that call.
     */
    private BaseBean baseBean;
    private MessagerieTaskListAdapter messagerieTaskListAdapter;

    /**
     * Taken from BaseAppction in onCreate; its uid is sent with every list, clear and detail
     * request, so it must be set before this screen opens.
     */
    private FirshUserBean firshUserBean;

    private String Active_Type_No = "2";//任务通知模块编号
    /**
     * This is the page number of the last page loaded. It starts at 1 and is raised before each
     * load-more, so the second request asks for page 2; a failed load-more puts it back.
     */
    private int curPage = 1;
    /**
     * True from a load-more scroll until its answer, so both OnError and the failed-status branch
     * know whether to give back the page number.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagerie_tasklist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        firshUserBean = BaseAppction.firshUserBean;
        // Made before initView so the adapter is built with a non-null, empty list.
        if (taskActiveBeans == null)
            taskActiveBeans = new ArrayList<>();
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        messageriePresenter = new MessageriePresenter(this);
        // Sent before initView, while its callbacks use NoData, smartRefreshLayout and the
        // adapter, so the response has to be delivered after onCreate returns.
        messageriePresenter.list_Voice_avtice(firshUserBean.getUid(), Active_Type_No, curPage);

        initView();
        // setOpation runs after initView because both listeners it registers need
        // smartRefreshLayout and the adapter that initView creates.
        setOpation();
    }


    private void initView() {
        exit = (ImageView) findViewById(R.id.exit);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("任务通知");
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("清空");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout);
        // Pull-down refresh is off; the list is filled only by the first request and by load-more.
        smartRefreshLayout.setEnableRefresh(false);
        NoData = (LinearLayout) findViewById(R.id.NoData);
        messagerie_tasklist_RecyclerView = (RecyclerView) findViewById(R.id.messagerie_tasklist_RecyclerView);

        messagerie_tasklist_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        messagerieTaskListAdapter = new MessagerieTaskListAdapter(this, taskActiveBeans);
        messagerie_tasklist_RecyclerView.setAdapter(messagerieTaskListAdapter);
    }

    private void setOpation() {
        exit.setOnClickListener(this);
        title_right.setOnClickListener(this);
        //刷新加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so each load-more asks for the page after the last
                // one loaded.
                curPage++;
                loadingMore = true;
                messageriePresenter.list_Voice_avtice(firshUserBean.getUid(), Active_Type_No, curPage);
            }
        });
        //跳转任务详情
        messagerieTaskListAdapter.setOnCallBack(new MessagerieTaskListAdapter.onCallBack() {
            @Override
            public void TaskDetails(int pos) {
                Intent intent = new Intent();
                intent.setClass(MessagerieTaskListActivity.this, TaskDetailsActivity.class);
                // The row's ActiveDid string is parsed to an int, so a non-numeric or null id
                // throws NumberFormatException; for example "57" is sent as the int 57 under
                // "tid".
                int tid = Integer.parseInt(messagerieTaskListAdapter.getTaskActiveBeans().get(pos).getActiveDid());
                intent.putExtra("tid", tid);
                // The user's uid goes along with the task id in the intent.
                intent.putExtra("uid", firshUserBean.getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // The icon and the back key leave the same way, so the caller gets RESULT_OK
                // either way.
                backActivity();
                break;
            case R.id.title_right:
                // The clear dialog appears only while rows are shown. Otherwise a toast explains
                // there is nothing to clear.
                if (messagerieTaskListAdapter.getItemCount() > 0)
                    //清空任务通知
                    ShowExitDialog();
                else
                    ToastUtil.showToast(this, "没有可清空的通知哦");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of the back key is handled; returning true stops the default finish
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backActivity();
            return true;
        } else {// 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }

    }

    private void backActivity() {
        // The caller receives RESULT_OK, so it refreshes the notice counts.
        setResult(RESULT_OK);
        AppManager.getAppManager().finishActivity(this);
    }

    private void ShowExitDialog() {
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("通知清空后无法恢复，确定要清空通知吗？");
        // Confirming closes the dialog and then asks the presenter to clear the task notices; the
        // outcome arrives as "任务通知清空" in OnSucceedList.
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (velvoVexDetermineDialog.isShowing()){
                    velvoVexDetermineDialog.dismiss();
                }
                //清空通知
                messageriePresenter.del_IdolTask(firshUserBean.getUid());
            }

        });
        // Cancelling only closes the dialog; no request is made.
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
        // Example: a scroll raised curPage to 3 and the request errored, so it drops back to 2 and
        // the next scroll asks for 3 again. A failed first request leaves it at 1.
        if (loadingMore) {
            curPage--;
            loadingMore = false;
        }
        smartRefreshLayout.finishLoadMore();
        // NoData is shown on any error, even if earlier pages are already listed.
        NoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // NoData is hidden first; the failure branch shows it again.
        NoData.setVisibility(View.GONE);
        // The presenter must pass a BaseBean here, or the cast throws ClassCastException.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "任务通知列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The field takes this page's data; the adapter appends it.
                    taskActiveBeans = (List) baseBean.getData();
                    // Example: page 4 comes back empty, so the toast says there is no more data
                    // and load-more is switched off; curPage stays 4 and no later page is
                    // requested.
                    if (taskActiveBeans.size() > 0)
                        messagerieTaskListAdapter.setTaskActiveBeans(taskActiveBeans);
                    else {
                        ToastUtil.showToast(this, "暂无更多数据");
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A non-zero status or null data, on any page, hides the whole list and shows
                    // the empty view.
                    NoData.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    // Example: a load-more for page 3 fails by status, so curPage returns to 2.
                    if (loadingMore)
                        curPage--;
                    // The server message is shown only for a non-zero status; status 0 with null
                    // data shows the empty view silently.
                    if (baseBean.getStatus() != 0)
                        ToastUtil.showToast(this, baseBean.getMessage());
                }
                // Cleared only after the branch above, which still needs it set to give back the
                // page number; clearing it earlier would skip that step.
                loadingMore = false;
                // Ends the footer's loading state for every list outcome.
                smartRefreshLayout.finishLoadMore();
                break;
            case "任务通知清空":
                // On success the screen is left with RESULT_OK instead of emptying the list in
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
        // Only false acts; showLoading is what opens the dialog.
        if (!b)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

}
