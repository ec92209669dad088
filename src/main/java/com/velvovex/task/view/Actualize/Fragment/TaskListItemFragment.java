/*
 * Shows a paged, pull-to-refresh list of tasks and opens a task's details when a row is tapped.
 * Requests go through TaskListPresenter with the current Page, the filter fields from setparameter
 * and TaskListFragment.ustate. OnError and OnSucceedList choose which of three layouts is visible:
 * data, empty or network error. Views and listeners are bound in lazyLoadData, so setparameter and
 * reqTaskList need it to have run first.
 */
package com.velvovex.task.view.Actualize.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.task.TaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.task.presenter.Actualize.TaskListPresenter;
import com.velvovex.task.presenter.Interface.ITaskListPresenter;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.task.view.Interface.ITaskListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TaskListItemFragment extends BaseFragment implements ITaskListView {
    private ITaskListPresenter taskListPresenter;
    private RecyclerView taskRecyclerView;
    private TaskListAdapter taskListAdapter;
    private List<TaskListBean> taskBeans;
    private BaseBean<List<TaskListBean>> listBaseBean;
    private SmartRefreshLayout SmartRefreshLayout;
    /**
     * Current page, 1-based. Load-more increments it before requesting, and OnError steps it back.
     */
    private int Page = 1;
    private String HotCity = "";
    private int TaskPerson = 0;
    private int supplyType = 0;
    private int moneyDesc = 0;
    public FirshUserBean firshUserBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    View view;
    private LinearLayout Data_Layout, not_Data, not_Work;
    private String ustates="0";
    private Activity mActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        taskListPresenter = new TaskListPresenter(this);
        // Read from the application-wide static at creation; item taps call getUid on it, so it
        // must be non-null by then.
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        ustates= TaskListFragment.ustate;
        mActivity=getActivity();
        return view;
    }

    private void initView(View view) {
        SmartRefreshLayout = view.findViewById(R.id.wave_swipe_refresh_layout);
        taskRecyclerView = view.findViewById(R.id.RecyclerView_item);
        not_Work=view.findViewById(R.id.not_Work);
        Data_Layout=view.findViewById(R.id.Data_Layout);
        not_Data=view.findViewById(R.id.not_Data);
        listBaseBean = new BaseBean<>();
        // If the fresh BaseBean has no list, an empty ArrayList replaces it, so the adapter built
        // in initData always gets a non-null list.
        taskBeans = listBaseBean.getData();

        if (taskBeans == null) {
            taskBeans = new ArrayList<>();
        }
    }

    private void setOpation() {
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over: it goes back to page 1, re-enables load-more in case an
                // empty page turned it off, and empties the adapter before the first page is
                // requested again.
                Page = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListAdapter.delData();
                taskListPresenter.listAppTasks(TaskListFragment.ustate, Page,
                        HotCity, TaskPerson, supplyType, moneyDesc);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. For example, a failed load of page 3 makes
                // OnError set Page back to 2, and the next pull asks for 3 again.
                Page++;
                taskListPresenter.listAppTasks(TaskListFragment.ustate, Page,
                        HotCity, TaskPerson, supplyType, moneyDesc);
            }
        });
    }

    private void initData() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        taskListAdapter = new TaskListAdapter(mActivity, taskBeans);
        taskRecyclerView.setAdapter(taskListAdapter);
        ((DefaultItemAnimator) taskRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        taskRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        // position indexes the adapter's current data; the row's tid and the
                        // user's uid go to TaskDetailsActivity as the extras "tid" and "uid".
                        intent.putExtra("tid", ((TaskListBean) taskListAdapter.getData().get(position)).getTid());
                        intent.putExtra("uid",firshUserBean.getUid());
                        intent.setClass(getActivity(), TaskDetailsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int posotion) {

                    }
                }));
    }

    @Override
    public void OnError(Throwable e) {
        // A failure shows only the no-network layout, whatever was listed before.
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        // Undoes the load-more increment. Page 1 is never decremented, so a failed refresh retries
        // page 1.
        if (Page > 1) {
            Page--;
        }
        // Both are finished because the failure may follow either a refresh or a load-more.
        SmartRefreshLayout.finishRefresh();
        SmartRefreshLayout.finishLoadMore();
    }

    /**
     * Left empty: lists are handled only in the Object overload, which receives the whole response
     * wrapper.
     */
    @Override
    public void OnSucceedList(List beanList, String content) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        // Only this label is handled; any other label just stops the spinners and leaves the
        // dialog as it is.
        if (ReqType.equals("任务列表")) {
            listBaseBean = (BaseBean<List<TaskListBean>>) bean;
            // Status 0 is the success case; any other status changes no layout and only dismisses
            // the dialog.
            if (listBaseBean.getStatus() == 0) {
                if (listBaseBean.getData() != null) {
                    taskBeans = listBaseBean.getData();
                    if (taskBeans.size() > 0) {
                        // setData gets only this page's list; refresh and reqTaskList call delData
                        // before asking for page 1.
                        taskListAdapter.setData(taskBeans);
                        not_Data.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page means there is no more data, so load-more stays off until
                        // a refresh or a new first page (setparameter). On page 1 this shows the
                        // empty layout; on later pages it shows a toast.
                        SmartRefreshLayout.setEnableLoadMore(false);

                        if (Page==1){
                            Data_Layout.setVisibility(View.GONE);
                            not_Data.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtil.showToast(getActivity(),"暂无更多数据了");
                        }
                    }
                }else {
                    // A missing list shows the empty layout, but unlike an empty list it leaves
                    // load-more enabled.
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
    public void showProgress(boolean Show) {
        // Only hiding is acted on; the dialog is shown through showLoading, so showProgress(true)
        // does nothing.
        if (!Show) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    public void setparameter(String ustateId, String HotCity, int TaskPerson, int supplyType, int moneyDesc) {
        // New filters take effect from page 1, which may be paged again. This method sends no
        // request itself.
        Page = 1;
        SmartRefreshLayout.setEnableLoadMore(true);
        this.ustates=ustateId;
        this.HotCity=HotCity;
        this.TaskPerson=TaskPerson;
        this.supplyType=supplyType;
        this.moneyDesc=moneyDesc;
    }

    /**
     * Empties the list and requests the current Page with the stored filters; after setparameter
     * that page is 1.
     */
    public void reqTaskList() {
        if (taskBeans != null) {
            taskListAdapter.delData();
        }
        taskListPresenter.listAppTasks(TaskListFragment.ustate, Page,
                HotCity, TaskPerson, supplyType, moneyDesc);
    }

    /**
     * First load: the first page is requested, then the views are found, the listeners set and the
     * adapter attached. OnError and OnSucceedList depend on all of these.
     */
    @Override
    protected void lazyLoadData() {
        //请求网络的代码
        taskListPresenter.listAppTasks(TaskListFragment.ustate, Page,
                HotCity, TaskPerson, supplyType, moneyDesc);
        initView(view);
        setOpation();
        initData();
    }
}
