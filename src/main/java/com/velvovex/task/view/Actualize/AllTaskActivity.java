/*
 * Shows one role's tasks in a paged list and opens a task's details when it is tapped. onCreate
 * reads the role from the intent, builds the loading dialog, creates an AllTaskPresenter with this
 * activity as its view and requests page 1. initView, initData and setOpation then bind the views,
 * the title, the adapter and the listeners. Each load-more raises curPage and requests that page.
 * OnSucceedList or OnError then switches between the data, no-data and no-network panels and
 * finishes the footer.
 */
package com.velvovex.task.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.task.TaskListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.task.presenter.Actualize.AllTaskPresenter;
import com.velvovex.task.presenter.Interface.IAllTaskPresenter;
import com.velvovex.task.view.Interface.IAllTaskView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有任务
 */
public class AllTaskActivity extends BasePermissionActivity implements IAllTaskView, View.OnClickListener {

    private ImageView base_title_back;
    private TextView base_title_name;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private Intent intent;
    /**
     * Sent with every list request and also chooses the title: "1" gives the idol title, and any
     * other value gives the other title. onCreate overwrites it with the "ustate" extra.
     */
    private String ustate = "1";//身份',用户角色：1--偶像，2--联系生
    private List<TaskListBean> taskListBeans;
    private BaseBean baseBean;
    private LinearLayout notWork, notData, DataLayout;
    private IAllTaskPresenter allTaskPresenter;
    private SmartRefreshLayout waveswiperefreshlayout;
    private RecyclerView RecyclerViewitem;
    private TaskListAdapter taskListAdapter;
    /**
     * The page last requested; it starts at 1 and rises by one on each load-more.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_task_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        intent = getIntent();
        if (intent != null) {
            ustate = intent.getStringExtra("ustate");
        }

        if (taskListBeans == null) {
            taskListBeans = new ArrayList<>();
        }
        // The dialog must exist before the first request, because listAppTasks makes the presenter
        // call showLoading, which shows this dialog.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        allTaskPresenter = new AllTaskPresenter(this);
        // Requests page 1 with an empty location and zero for the other filters; the response is
        // handled in OnSucceedList.
        allTaskPresenter.listAppTasks(ustate, curPage, "", 0, 0, 0);

        initView();
        initData();
        setOpation();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);

        notWork = (LinearLayout) findViewById(R.id.not_Work);
        notData = (LinearLayout) findViewById(R.id.not_Data);
        DataLayout = (LinearLayout) findViewById(R.id.Data_Layout);

        waveswiperefreshlayout = (SmartRefreshLayout) findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is off, so only load-more at the bottom fetches further pages.
        waveswiperefreshlayout.setEnableRefresh(false);
        RecyclerViewitem = (RecyclerView) findViewById(R.id.RecyclerView_item);
        RecyclerViewitem.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

    }


    private void initData() {
        if (ustate.equals("1")) {
            base_title_name.setText(getResources().getString(R.string.idol) + "任务");
        } else {
            base_title_name.setText(getResources().getString(R.string.lianxisheng) + "任务");
        }
        // The adapter starts with the same list object as taskListBeans, which is still empty at
        // this point.
        taskListAdapter = new TaskListAdapter(this, taskListBeans);
        RecyclerViewitem.setAdapter(taskListAdapter);

    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);

        waveswiperefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before requesting it, so the first load-more asks for page 2
                // with the same ustate and filters.
                curPage++;
                allTaskPresenter.listAppTasks(ustate, curPage, "", 0, 0, 0);
            }
        });

        RecyclerViewitem.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(AllTaskActivity.this, TaskDetailsActivity.class);
                // Casts the adapter item at the tapped position to TaskListBean to get its task
                // id. The uid comes from BaseAppction.firshUserBean, the current user.
                intent.putExtra("tid", ((TaskListBean) taskListAdapter.getData().get(position)).getTid());
                intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // On failure the no-network panel replaces both the data and no-data panels, and the
        // load-more footer is finished.
        DataLayout.setVisibility(View.GONE);
        notData.setVisibility(View.GONE);
        notWork.setVisibility(View.VISIBLE);
        waveswiperefreshlayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every success first hides the no-network panel and shows the data panel, before the
        // response is examined.
        notWork.setVisibility(View.GONE);
        DataLayout.setVisibility(View.VISIBLE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            // Only this request type is handled; responses with any other ReqType leave the list
            // and panels as set just above.
            case "任务列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {    //数据成功且非空
                    // The received page replaces the taskListBeans field and is passed to the
                    // adapter's setData.
                    taskListBeans = (List<TaskListBean>) baseBean.getData();
                    if (taskListBeans.size() > 0) {
                        DataLayout.setVisibility(View.VISIBLE);
                        taskListAdapter.setData(taskListBeans);
                    } else {
                        // An empty page, for example page 4 when only three pages exist, shows a
                        // toast and turns load-more off. Nothing here turns it back on.
                        ToastUtil.showToast(this, "暂无更多数据");
                        waveswiperefreshlayout.setEnableLoadMore(false);
                    }
                } else {     //没数据或 其他异常
                    // A non-zero status toasts the server message. Status 0 with null data reaches
                    // this branch without a toast. Both cases end on the no-data panel.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                    DataLayout.setVisibility(View.GONE);
                    notData.setVisibility(View.VISIBLE);
                }
                // Runs for every outcome of this request type, so the footer leaves its loading
                // state.
                waveswiperefreshlayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false has an effect, dismissing the dialog; the dialog is shown by showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
