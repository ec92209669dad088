/*
 * Shows a paged, filterable task list that is loaded through a presenter and displayed in a
 * RecyclerView adapter. onCreateView creates the presenter, the loading dialog and the broadcast
 * receiver, binds the views, and requests page 1. It then wires pull-to-refresh and load-more, and
 * builds the adapter. Every listAppTasks call uses the shared Page counter plus ustate and the
 * four filter fields. Refresh, the broadcast and setparameter reset Page to 1, and load-more
 * increments it. Results come back through OnSucceedList or OnError, which switch between the
 * error, data and empty layouts and stop both refresh spinners.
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

public class TaskListlianxFragment extends Fragment implements ITaskListView {
    View view;
    private ITaskListPresenter taskListPresenter;
    private Activity mActivity;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private RecyclerView taskRecyclerView;//循环框
    private BaseBean<List<TaskListBean>> listBaseBean;//任务列表 bean
    private List<TaskListBean> taskBeans;//任务列表 数据
    private TaskListAdapter taskListAdapter;//任务列表 适配器
    /**
     * Copied from BaseAppction.firshUserBean when the view is created; its uid is sent as "uid"
     * when opening task details.
     */
    public FirshUserBean firshUserBean;

    private SmartRefreshLayout SmartRefreshLayout;//刷新控件
    /**
     * Starts at 1. Refresh, the broadcast and setparameter set it back to 1, and load-more adds 1.
     * If a later page fails, OnError subtracts 1 again, so page 3 failing leaves it at 2.
     */
    private int Page=1;//页面加载数据页数
    private LinearLayout not_Work;//网络错误
    private LinearLayout Data_Layout;//数据
    private LinearLayout not_Data;//无数据

    //筛选
    private String HotCity="";//  热门城市
    /**
     * These filter values are passed unchanged to every request, and setparameter replaces all of
     * them together.
     */
    private int TaskPerson = 0;//  任务人群
    private int supplyType = 0;//  补给类型
    private int moneyDesc = 0;//   钱的降序

    /**
     * Fixed at "1" and always passed as the first argument of listAppTasks.
     */
    private String ustate="1";//任务状态
    //广播
    private TaskDetailsReceiver taskDetailsReceiver;
    private IntentFilter intentFilter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.recyclerview_layout,container,false);
        taskListPresenter=new TaskListPresenter(this);
        firshUserBean=BaseAppction.firshUserBean;
        builder=new LoadingDialog.Builder(getActivity());
        // One dialog is reused for the fragment's lifetime. showLoading shows it, and
        // showProgress(false) or a successful task list response dismisses it.
        dialog=builder.create();
        // Kept so onDestroyView unregisters the receiver from the same activity it was registered
        // on.
        mActivity=getActivity();

        taskDetailsReceiver=new TaskDetailsReceiver();
        intentFilter=new IntentFilter();
        intentFilter.addAction("TaskDetails");
        // Registered on the host activity. Each "TaskDetails" broadcast requests page 1 again
        // with the current filters.
        getActivity().registerReceiver(taskDetailsReceiver,intentFilter);

        initView(view);
        taskListPresenter.listAppTasks(ustate,Page,HotCity,TaskPerson, supplyType,moneyDesc);

        setOpation();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        mActivity.unregisterReceiver(taskDetailsReceiver);
        super.onDestroyView();
    }
    /**
     * 初始化视图
     */
    private void initView(View view){
        SmartRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.wave_swipe_refresh_layout);
        taskRecyclerView=(RecyclerView)view.findViewById(R.id.RecyclerView_item);
        not_Work=(LinearLayout)view.findViewById(R.id.not_Work);
        Data_Layout=(LinearLayout)view.findViewById(R.id.Data_Layout);
        not_Data=(LinearLayout)view.findViewById(R.id.not_Data);

        // The data of a freshly created BaseBean is used, or an empty list when that is null, so
        // the adapter built in initData never receives null.
        listBaseBean =new BaseBean<>();
        //获取任务列表数据
        taskBeans = listBaseBean.getData();
        if(taskBeans==null){
            taskBeans=new ArrayList<>();
        }

    }
    /**
     * 初始化方法
     */
    private void initData() {

        taskRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false));//设置为垂直列表
        taskListAdapter = new TaskListAdapter(mActivity, taskBeans);
        taskRecyclerView.setAdapter(taskListAdapter);
        ((DefaultItemAnimator) taskRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//解决刷新闪屏

        //点击事件
        taskListAdapter.setOnCallBack(new TaskListAdapter.onCallBack() {
            // Both callbacks fill and start this same Intent instance, setting their extras and
            // target class on each click.
            Intent intent=new Intent();
            @Override
            public void goDetails(int pos) {//进入详情
                // pos indexes the adapter's current data, which can differ from the most recent
                // page held in taskBeans.
                intent.putExtra("tid",taskListAdapter.getData().get(pos).getTid());
                intent.putExtra("uid",firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void goHomePage(int pos) {//进入个人主页
                intent.putExtra("uid",taskListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 设置操作动作
     */
    private void setOpation(){
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and re-enables load-more, which an empty page turns
                // off. It clears the rows before the request is sent.
                Page=1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListAdapter.delData();
                //任务列表数据
                taskListPresenter.listAppTasks(ustate,Page, HotCity, TaskPerson, supplyType,moneyDesc);

            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, OnError steps it
                // back.
                Page=Page+1;
                taskListPresenter.listAppTasks(ustate,Page, HotCity, TaskPerson, supplyType,moneyDesc);

            }
        });

    }

    /**
     *请求错误
     */
    @Override
    public void OnError(Throwable e) {
        // Any failure shows the error layout and stops both spinners. A failed later page is
        // stepped back so it can be requested again.
        if(Page>1){
            Page=Page-1;
        }
        not_Work.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        SmartRefreshLayout.finishRefresh();//停止刷新
        SmartRefreshLayout.finishLoadMore();//停止加载
    }

    /**
     * List-typed results are ignored here; the task list arrives through the Object overload
     * below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        // Only the "任务列表" request type updates the layouts. Any other type just stops the
        // spinners.
        if(ReqType.equals("任务列表")) {//获取任务列表成功
            listBaseBean = (BaseBean<List<TaskListBean>>) bean;
            // Only status 0 is handled. Other statuses leave the layouts as they were and only
            // dismiss the dialog.
            if (listBaseBean.getStatus()==0) {
                //任务列表数据
                if(listBaseBean.getData()!=null) {
                    taskBeans = listBaseBean.getData();
                    if((taskBeans.size())>0) {
                        // On page 1 the old rows are cleared before the new ones are set; on later
                        // pages setData is called without clearing.
                        if(Page==1){
                            taskListAdapter.delData();
                        }
                        taskListAdapter.setData(taskBeans);
                        not_Data.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    }else{
                        // An empty page turns load-more off until refresh, the broadcast or
                        // setparameter turns it back on. An empty page 1 shows the no-data layout,
                        // while an empty page 3, for example, only shows a toast.
                        SmartRefreshLayout.setEnableLoadMore(false);
                        if(Page==1){
                            Data_Layout.setVisibility(View.GONE);
                            not_Data.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showToast(getActivity(),"暂无更多数据了");
                        }

                    }
                }else{
                    not_Data.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
        }
        // Both spinners are stopped for every request type, so neither one is left running.
        SmartRefreshLayout.finishLoadMore();
        SmartRefreshLayout.finishRefresh();
    }



    @Override
    public void showProgress(boolean showProgress) {
        // showProgress(true) does nothing; the dialog is shown only through showLoading.
        if(!showProgress){
            dialog.dismiss();
        }
    }

    /**
     * 加载
     */
    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * 筛选参数
     */
    public void setparameter(String HotCity,int TaskPerson, int supplyType,int moneyDesc){
        // Only stores the filters and resets paging; call reqTaskList afterwards to fetch. The
        // null check lets this run before onCreateView has bound the refresh view.
        this.Page=1;
        if(SmartRefreshLayout!=null){
            SmartRefreshLayout.setEnableLoadMore(true);
        }
        this.HotCity=HotCity;
        this.TaskPerson=TaskPerson;
        this.supplyType=supplyType;
        this.moneyDesc=moneyDesc;
    }

    /**
     * 请求任务列表
     */
    public void reqTaskList(){
        if(taskBeans!=null){
            // The old rows are cleared first, and then Page is requested with the current filters.
            // After setparameter, that page is 1.
            taskListAdapter.delData();
        }
        taskListPresenter.listAppTasks(ustate,Page, HotCity, TaskPerson, supplyType,moneyDesc);
    }

    /**
     * 广播接收器 任务状态改变
     */
    class TaskDetailsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1.
            if(intent.getAction().equals("TaskDetails")){//状态改变重新获取数据
                // The adapter is not cleared here; the page-1 success in OnSucceedList clears it
                // before new rows are set.
                Page=1;
                SmartRefreshLayout.setEnableLoadMore(true);
                taskListPresenter.listAppTasks(ustate,Page, HotCity, TaskPerson, supplyType,moneyDesc);
            }
        }
    }
}
