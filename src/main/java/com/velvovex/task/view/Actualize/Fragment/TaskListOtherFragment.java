/*
 * Shows a paged, pull-to-refresh list of tasks requested with state "2", with taps that open a
 * task's details or the homepage of the row's user. onCreateView creates the presenter and loading
 * dialog, registers a "TaskDetails" broadcast receiver, requests page 1, and then attaches the
 * refresh listeners and the adapter. All requests call listAppTasks with Page and the filter
 * fields, and the answers arrive in OnSucceedList or OnError, which switch between the error, data
 * and empty layouts and stop the refresh animations. OnError steps Page back after a failed later
 * page, so the next load-more asks for the same page again. Filters change through setparameter
 * followed by reqTaskList, and the broadcast reloads page 1.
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
 * 任务列表
 */


public class TaskListOtherFragment extends Fragment implements ITaskListView {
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
    private int Page = 1;
    //任务状态
    private String ustate = "2";
    //发布范围
    private String HotCity = "";
    /**
     * Sent with HotCity on every request; it defaults to 0 and is changed only by setparameter.
     */
    private int TaskPerson = 0;
    //公共布局
    View view;

    private Activity mActivity;
    /**
     * Built in onCreateView with this fragment as its view, so its results return through the
     * ITaskListView callbacks.
     */
    private ITaskListPresenter taskListPresenter;
    private LoadingDialog.Builder builder;
    /**
     * Created once; showLoading opens it, and showProgress(false) or a task-list response
     * dismisses it.
     */
    private LoadingDialog dialog;

    /**
     * OnError shows not_Work alone, and OnSucceedList hides it and shows either Data_Layout or
     * not_Data.
     */
    private LinearLayout not_Work, Data_Layout, not_Data;

    /**
     * Taken from BaseAppction when the view is created; its uid is passed to the details screen.
     */
    public FirshUserBean firshUserBean;

    //广播
    private IntentFilter intentFilter;
    private TaskDetailsReceiver taskDetailsReceiver;

    /**
     * These two values are passed unchanged with each request, and only setparameter resets them.
     */
    private int supplyType = 0;
    private int moneyDesc = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        taskListPresenter = new TaskListPresenter(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        mActivity = getActivity();

        // When the view is rebuilt on the same instance, the previous receiver is removed first,
        // so there is a single registration.
        if (taskDetailsReceiver != null) {
            getActivity().unregisterReceiver(taskDetailsReceiver);
        }
        taskDetailsReceiver = new TaskDetailsReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("TaskDetails");
        getActivity().registerReceiver(taskDetailsReceiver, intentFilter);

        initView(view);
        // The initial request asks for page 1 with the default filters.
        taskListPresenter.listAppTasks(ustate, Page, HotCity, TaskPerson, supplyType, moneyDesc);
        setOpation();

        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered on the host activity in onCreateView.
        getActivity().unregisterReceiver(taskDetailsReceiver);
    }

    private void initView(View view) {
        SmartRefreshLayout = view.findViewById(R.id.wave_swipe_refresh_layout);
        taskRecyclerView = view.findViewById(R.id.RecyclerView_item);
        not_Work = view.findViewById(R.id.not_Work);
        Data_Layout = view.findViewById(R.id.Data_Layout);
        not_Data = view.findViewById(R.id.not_Data);
        // Falls back to an empty ArrayList when a new BaseBean has no list, so TaskListAdapter
        // never receives null.
        listBaseBean = new BaseBean<>();
        taskBeans = listBaseBean.getData();
        if (taskBeans == null) {
            taskBeans = new ArrayList<>();
        }
    }

    private void setOpation() {
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1, turns load-more back on and empties the rows before
                // requesting.
                Page = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListAdapter.delData();
                taskListPresenter.listAppTasks(ustate, Page, HotCity, TaskPerson, supplyType, moneyDesc);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 2 is shown, the next pull-up asks for page 3; if that
                // call fails, OnError sets Page back to 2.
                Page++;
                taskListPresenter.listAppTasks(ustate, Page, HotCity, TaskPerson, supplyType, moneyDesc);
            }
        });
    }

    private void initData() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false));
        taskListAdapter = new TaskListAdapter(mActivity, taskBeans);
        taskRecyclerView.setAdapter(taskListAdapter);
        ((DefaultItemAnimator) taskRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        taskListAdapter.setOnCallBack(new TaskListAdapter.onCallBack() {
            // A single Intent serves both callbacks and every click; each call fills in its extras
            // and target class right before launching.
            Intent intent = new Intent();

            @Override
            public void goDetails(int pos) {
                // pos refers to the adapter's own list, read through getData.
                intent.putExtra("tid", taskListAdapter.getData().get(pos).getTid());
                intent.putExtra("uid", firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void goHomePage(int pos) {
                intent.putExtra("uid", taskListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnError(Throwable e) {
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        // Undoes the increment from onLoadMore so a failed page is requested again: with Page at 3
        // it becomes 2, and the next pull-up asks for 3. Page 1 is never reduced.
        if (Page > 1) {
            Page--;
        }
        SmartRefreshLayout.finishRefresh();
        SmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        // Only a response tagged with the task-list request type is parsed; every response still
        // ends both animations at the bottom.
        if (ReqType.equals("任务列表")) {
            listBaseBean = (BaseBean<List<TaskListBean>>) bean;
            // A nonzero status changes no rows or layouts, though the dialog is still closed.
            if (listBaseBean.getStatus() == 0) {
                if (listBaseBean.getData() != null) {
                    taskBeans = listBaseBean.getData();
                    if (taskBeans.size() > 0) {
                        // Page 1 clears existing rows so the response replaces them; higher pages
                        // are passed to setData without clearing.
                        if (Page == 1) {
                            taskListAdapter.delData();
                        }
                        taskListAdapter.setData(taskBeans);
                        not_Data.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        // No items marks the end of the list: load-more stays off until a refresh,
                        // setparameter or the broadcast re-enables it. On page 1 the empty layout
                        // is shown; otherwise a toast is shown and the rows are kept.
                        SmartRefreshLayout.setEnableLoadMore(false);
                        if (Page == 1) {
                            Data_Layout.setVisibility(View.GONE);
                            not_Data.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无更多数据了");
                        }
                    }
                } else {
                    // A null list shows the empty layout on any page.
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
        // Passing true has no effect; the dialog is opened through showLoading instead.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * Resets to page 1 and stores the filters without requesting; call reqTaskList next to load
     * with them.
     */
    public void setparameter(String HotCity, int TaskPerson, int supplyType, int moneyDesc) {
        Page = 1;
        // The null check lets this run before onCreateView has bound the layout; load-more is
        // re-enabled here, not in reqTaskList.
        if (SmartRefreshLayout != null) {
            SmartRefreshLayout.setEnableLoadMore(true);
        }
        this.HotCity = HotCity;
        this.TaskPerson = TaskPerson;
        this.supplyType = supplyType;
        this.moneyDesc = moneyDesc;
    }

    public void reqTaskList() {
        // taskBeans becomes non-null in initView, so after view creation the adapter is cleared
        // before each filtered request.
        if (taskBeans != null) {
            taskListAdapter.delData();
        }
        taskListPresenter.listAppTasks(ustate, Page, HotCity, TaskPerson, supplyType, moneyDesc);
    }

    class TaskDetailsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page with the filters in effect.
            if (intent.getAction().equals("TaskDetails")) {
                // The rows are left in place; a non-empty page 1 response clears them in
                // OnSucceedList before the new items are added.
                Page = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListPresenter.listAppTasks(ustate, Page, HotCity, TaskPerson, supplyType, moneyDesc);
            }
        }
    }
}
