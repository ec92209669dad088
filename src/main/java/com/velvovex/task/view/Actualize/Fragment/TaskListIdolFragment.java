/*
 * Shows a paged, pull-to-refresh list of tasks requested with state "0", and lets the user open a
 * task's details or the homepage of the user a row belongs to. onCreateView builds the presenter
 * and loading dialog, registers a "TaskDetails" broadcast receiver, requests page 1, and then
 * wires the refresh gestures and the adapter. Each request goes through listAppTasks with the
 * current page and the filter fields. Results come back through OnSucceedList or OnError, which
 * choose between the network-error, data and empty layouts and end the refresh animations. A host
 * changes filters with setparameter and then reqTaskList, and the broadcast reloads page 1 with
 * whatever filters are set.
 */
package com.velvovex.task.view.Actualize.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.task.TaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.task.presenter.Actualize.TaskListPresenter;
import com.velvovex.task.presenter.Interface.ITaskListPresenter;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.task.view.Interface.ITaskListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITaskListView so that TaskListPresenter, which is built with this fragment, reports
 * results and loading state back through the overridden callbacks below.
 */
public class TaskListIdolFragment extends Fragment implements ITaskListView {
    //下拉布局
    private SmartRefreshLayout SmartRefreshLayout;
    //任务列表
    private RecyclerView taskRecyclerView;
    //Adapter
    private TaskListAdapter taskListAdapter;
    //用于存储的数据
    private List<TaskListBean> taskBeans;
    //请求到的数据
    private BaseBean<List<TaskListBean>> listBaseBean;
    //当前页数
    private int curPage = 1;
    //任务状态
    private String ustate = "0";
    //发布范围
    private String HotCity = "";
    /**
     * Passed unchanged with HotCity to every listAppTasks call; only setparameter replaces it, and
     * it defaults to 0.
     */
    private int TaskPerson = 0;
    //公共布局
    View view;
    //页面
    private Activity mActivity;
    private ITaskListPresenter taskListPresenter;
    /**
     * The dialog is built once in onCreateView; showLoading opens it, and showProgress(false) or
     * any task-list response closes it.
     */
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    /**
     * These are toggled as a group: OnError shows only not_Work, and OnSucceedList shows either
     * Data_Layout or not_Data.
     */
    private LinearLayout not_Work,Data_Layout,not_Data;

    /**
     * Copied from BaseAppction when the view is created; its uid goes with each task-details
     * launch.
     */
    public FirshUserBean firshUserBean;
    //广播
    private TaskDetailsReceiver taskDetailsReceiver;
    private IntentFilter intentFilter;

    /**
     * Forwarded as-is with every request and reset only through setparameter.
     */
    private int supplyType=0;
    private int moneyDesc=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout,container, false);
        taskListPresenter = new TaskListPresenter(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();

        // If the view is recreated on the same fragment instance, the old receiver is unregistered
        // before a new one is registered, so only one instance listens.
        if (taskDetailsReceiver != null) {
            getActivity().unregisterReceiver(taskDetailsReceiver);
        }
        taskDetailsReceiver = new TaskDetailsReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("TaskDetails");
        getActivity().registerReceiver(taskDetailsReceiver,intentFilter);

        mActivity = getActivity();
        initView(view);
        // The first request always uses page 1 and the default filters.
        taskListPresenter.listAppTasks(ustate,curPage,HotCity,TaskPerson,supplyType,moneyDesc);
        setOpation();

        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver that onCreateView registered on the host activity.
        getActivity().unregisterReceiver(taskDetailsReceiver);
    }

    private void initView(View view) {
        SmartRefreshLayout = view.findViewById(R.id.wave_swipe_refresh_layout);
        taskRecyclerView = view.findViewById(R.id.RecyclerView_item);
        not_Work = view.findViewById(R.id.not_Work);
        Data_Layout = view.findViewById(R.id.Data_Layout);
        not_Data = view.findViewById(R.id.not_Data);
        // If a fresh BaseBean carries no list, an empty ArrayList is used, so the adapter is
        // always built with a non-null list.
        listBaseBean = new BaseBean<>();
        taskBeans = listBaseBean.getData();
        if (taskBeans == null){
            taskBeans = new ArrayList<>();
        }
    }

    private void setOpation() {
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, re-enables load-more (an empty page may have
                // turned it off), and clears the rows before the request goes out.
                curPage = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListAdapter.delData();
                taskListPresenter.listAppTasks(ustate,curPage,HotCity,TaskPerson,supplyType,moneyDesc);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1, pulling up requests page 2; if page 2 returns no
                // items, OnSucceedList turns load-more off and shows a toast.
                curPage++;
                taskListPresenter.listAppTasks(ustate,curPage,HotCity,TaskPerson,supplyType,moneyDesc);
            }
        });
    }

    private void initData() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false));
        taskListAdapter = new TaskListAdapter(mActivity,taskBeans);
        taskRecyclerView.setAdapter(taskListAdapter);
        ((DefaultItemAnimator) taskRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        taskListAdapter.setOnCallBack(new TaskListAdapter.onCallBack() {
            // One Intent is shared by both callbacks and reused on every click; each call sets its
            // extras and target class just before startActivity.
            Intent intent = new Intent();
            @Override
            public void goDetails(int pos) {
                // pos indexes the adapter's current list, so the row is looked up through getData
                // and not through the taskBeans field.
                intent.putExtra("tid",taskListAdapter.getData().get(pos).getTid());
                intent.putExtra("uid",firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void goHomePage(int pos) {
                intent.putExtra("uid",taskListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnError(Throwable e) {
        // The network-error layout replaces both the data and empty layouts; both finish calls are
        // made because either gesture may have started the failed request.
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        SmartRefreshLayout.finishRefresh();
        SmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {

        not_Work.setVisibility(View.GONE);
        // Only responses tagged with the task-list request type are parsed; any other response
        // still ends the animations below.
        if (ReqType.equals("任务列表")){
            listBaseBean = (BaseBean<List<TaskListBean>>) bean;
            // With a nonzero status, the rows and layouts are left as they were, but the dialog is
            // still dismissed.
            if (listBaseBean.getStatus()==0) {
                if (listBaseBean.getData()!=null) {
                    taskBeans = listBaseBean.getData();
                    if (taskBeans.size() > 0) {
                        // On page 1 the old rows are cleared first, so the response replaces them;
                        // later pages go to setData without clearing.
                        if (curPage == 1) {
                            taskListAdapter.delData();
                        }
                        taskListAdapter.setData(taskBeans);
                        not_Data.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page means the end of the list: load-more stays off until a
                        // refresh, reqTaskList or the broadcast turns it back on. On page 1 the
                        // empty layout is shown; on later pages the existing rows stay and a toast
                        // is shown.
                        SmartRefreshLayout.setEnableLoadMore(false);
                        if (curPage == 1) {
                            Data_Layout.setVisibility(View.GONE);
                            not_Data.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无更多数据了");
                        }
                    }
                } else {
                    // A null list shows the empty layout whatever the page.
                    not_Data.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
        }
        SmartRefreshLayout.finishLoadMore();
        SmartRefreshLayout.finishRefresh();
    }

    @Override
    public void showProgress(boolean enable) {
        // true does nothing here, because the dialog is opened through showLoading.
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * Only stores the filters and resets the page to 1; no request is made, so call reqTaskList
     * afterwards, e.g. setparameter(city, 1, 0, 0) then reqTaskList fetches page 1 with those
     * values.
     */
    public void setparameter(String HotCity,int TaskPerson,int supplyType,int moneyDesc){
        curPage = 1;
        this.HotCity = HotCity;
        this.TaskPerson = TaskPerson;
        this.supplyType = supplyType;
        this.moneyDesc = moneyDesc;
    }

    public void reqTaskList(){
        // initView always leaves taskBeans non-null, so once the view exists the rows are cleared
        // before the new request.
        if (taskBeans != null){
            taskListAdapter.delData();
        }
        SmartRefreshLayout.setEnableLoadMore(true);
        taskListPresenter.listAppTasks(ustate,curPage,HotCity,TaskPerson,supplyType,moneyDesc);
    }
    class TaskDetailsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 with the current filters.
            if (intent.getAction().equals("TaskDetails")){
                // The rows are not cleared here; if page 1 comes back non-empty, OnSucceedList
                // clears them before adding the new ones.
                curPage = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListPresenter.listAppTasks(ustate,curPage,HotCity,TaskPerson,supplyType,moneyDesc);
            }
        }
    }

}
