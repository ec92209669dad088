/*
 * Shows the current user's followed tasks as a paged list that grows as the user loads more.
 * onCreateView takes a snapshot of the user from BaseAppction, builds the loading dialog,
 * registers a broadcast receiver and creates a TaskPresenter with this fragment as its view.
 * lazyLoadData then asks for the current page and binds the views, adapter and listeners. The
 * presenter answers through OnSucceedList or OnError. curPage is state shared by all of these:
 * load-more raises it, an error rolls it back, and the receiver resets it to 1.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.PersonalTaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.TaskPresenter;
import com.velvovex.me.presenter.Interface.ITaskPrepenter;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Interface.ITaskView;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FollowTaskFragment extends  BaseFragment implements ITaskView{

    /**
     * Snapshot of the global user taken in onCreateView; its uid goes into every list request and
     * into the task-details intent.
     */
    public FirshUserBean firshUserBean;

    View view;

    private BaseBean baseBean;
    private BaseBean<List<TaskListBean>> listBaseBean;

    private RecyclerView taskRecyclerView;
    private PersonalTaskListAdapter personalTaskListAdapter;
    private SmartRefreshLayout SmartRefreshLayout;
    private ITaskPrepenter acceptTaskPrepenter;
    /**
     * Page index starting at 1; a response that arrives while it is 1 replaces the list instead of
     * extending it.
     */
    private int curPage = 1;
    /**
     * Starts as the empty list handed to the adapter, then is overwritten by each successful
     * page's data.
     */
    private List<TaskListBean> taskBeans;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private TaskDetailsReceiver taskDetailsReceiver;
    private IntentFilter intentFilter;

    private LinearLayout not_Work;
    private LinearLayout not_Data;
    private LinearLayout Data_Layout;
    private Activity mActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView runs later from lazyLoadData, not here.
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);


        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        intentFilter = new IntentFilter();
        // The receiver only reacts to this action, so any sender must broadcast exactly this
        // string.
        intentFilter.addAction("FollowTaskFragment");
        taskDetailsReceiver = new TaskDetailsReceiver();
        // Registered on the host activity and paired with the unregister in onDestroyView, so each
        // created view registers one receiver instance and removes that same one.
        getActivity().registerReceiver(taskDetailsReceiver,intentFilter);

        // The presenter holds this fragment as its ITaskView, and its results come back through
        // OnSucceedList, OnError, showLoading and showProgress.
        acceptTaskPrepenter = new TaskPresenter(this);


        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(taskDetailsReceiver);
    }

    private void initView(View view){

        SmartRefreshLayout  = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is off, so the list is paged only by load-more; page 1 is fetched again
        // only when the broadcast arrives.
        SmartRefreshLayout.setEnableRefresh(false);

        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        not_Data  = (LinearLayout) view.findViewById(R.id.not_Data);
        not_Work = (LinearLayout) view.findViewById(R.id.not_Work);
        taskRecyclerView = (RecyclerView)view.findViewById(R.id.RecyclerView_item);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void setOpation(){
        // Both callbacks receive an adapter position and read the item from the adapter's own
        // list, so the position must index that list.
        personalTaskListAdapter.setOnCallBack(new PersonalTaskListAdapter.onCallBack() {
            @Override public void goDetails(int pos) {
                Intent intent = new Intent();
                intent.putExtra("tid",  personalTaskListAdapter.getTaskListBeans().get(pos).getTid());
                // uid comes from the snapshot taken at view creation, while goHomePage reads puid
                // from the global bean at click time.
                intent.putExtra("uid", firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override public void goHomePage(int pos) {
                Intent intent =new Intent();
                intent.putExtra("uid",personalTaskListAdapter.getTaskListBeans().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });

        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, OnError lowers it
                // again, e.g. page 2 fails, curPage returns to 1, and the next load-more asks for
                // 2 again.
                curPage++;
                acceptTaskPrepenter.listTaskColl(firshUserBean.getUid(), curPage);
            }
        });


    }

    private void initData(){
        // On the first call this builds an empty BaseBean; when its data is null, the adapter
        // starts from a new empty list.
        if(listBaseBean == null){
            listBaseBean = new BaseBean<>();
            if( listBaseBean.getData() == null){
                taskBeans = new ArrayList<>();
            }
        }

        personalTaskListAdapter = new PersonalTaskListAdapter( getActivity(), taskBeans);
        // Must run after initView, because taskRecyclerView is bound there.
        taskRecyclerView.setAdapter(personalTaskListAdapter);
    }



    /**
     * The data and no-data layouts are hidden and the no-network layout is shown.
     */
    @Override public void OnError(Throwable e) {
        ToastUtil.showToast(getActivity(), e.getMessage());
        // The rollback never goes below 1, so curPage stays at the last page that loaded.
        if(curPage > 1){
            curPage--;
        }
        // Passing false reports the load as failed, which stops the load-more footer.
        SmartRefreshLayout.finishLoadMore(false);
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        not_Work.setVisibility(View.VISIBLE);
    }

    @Override public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override public void OnSucceedList(Object bean, String ReqType) {

        // Every response first hides the no-network layout that OnError may have shown.
        not_Work.setVisibility(View.GONE);
        baseBean =  (BaseBean)bean;
        switch (ReqType) {
            // Only this request type is handled; any other ReqType leaves the views untouched.
            case "关注任务列表":

                // Status 0 is the only success path; any other status, or null data, shows the
                // no-data layout.
                if(baseBean.getStatus() == 0) {
                    if(baseBean.getData() != null){

                        taskBeans = (List<TaskListBean>) baseBean.getData();

                        if(taskBeans.size() > 0){

                            // On page 1 the old rows are cleared first and load-more is switched
                            // back on, since an earlier empty page may have turned it off.
                            if(curPage == 1){
                                personalTaskListAdapter.DelTaskListBeans();
                                SmartRefreshLayout.setEnableLoadMore(true);
                            }
                            personalTaskListAdapter.setTaskListBeans(taskBeans);
                            Data_Layout.setVisibility(View.VISIBLE);
                            not_Data.setVisibility(View.GONE);
                        }
                        else{
                            // An empty page 1 shows the empty state, while an empty later page
                            // keeps the rows already shown; either way a toast appears and
                            // load-more is disabled.
                            if(curPage == 1){
                                personalTaskListAdapter.DelTaskListBeans();
                                Data_Layout.setVisibility(View.GONE);
                                not_Data.setVisibility(View.VISIBLE);
                            }
                            ToastUtil.showToast(getActivity(), "暂无更多数据");
                            SmartRefreshLayout.setEnableLoadMore(false);
                        }

                    }
                    else {
                        Data_Layout.setVisibility(View.GONE);
                        not_Data.setVisibility(View.VISIBLE);
                    }
                }else{
                    Data_Layout.setVisibility(View.GONE);
                    not_Data.setVisibility(View.VISIBLE);
                }
                // Reached on every branch of this request type, so the load-more footer always
                // finishes.
                SmartRefreshLayout.finishLoadMore();
                break;
        }



    }

    @Override public void showProgress(boolean enable) {
        // Only hides the dialog; showing it is left to showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override public void showLoading() {
        dialog.show();
    }

    @Override protected void lazyLoadData() {
        // The request goes out first, then initView, initData and setOpation run in that order,
        // because each one uses what the one before it set up.
        acceptTaskPrepenter.listTaskColl(firshUserBean.getUid(), curPage);
        initView(view);
        initData();
        setOpation();
    }


    /**
     * Listens for the "FollowTaskFragment" action so another screen can ask this list to reload
     * from page 1.
     */
    class  TaskDetailsReceiver extends BroadcastReceiver{

        @Override public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("FollowTaskFragment")){

                boolean task_coll = intent.getBooleanExtra("task_coll", false);
                // A null adapter means lazyLoadData has not run yet, so an early broadcast is
                // ignored; otherwise the reset to page 1 makes the response clear and reload the
                // list.
                if(task_coll && personalTaskListAdapter != null){
                    curPage = 1;
                    acceptTaskPrepenter.listTaskColl(firshUserBean.getUid(), curPage);
                }
            }

        }
    }
}
