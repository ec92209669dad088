/*
 * Shows the logged-in user's accepted tasks as a paged list, fetched through a TaskPresenter that
 * reports back through this fragment's ITaskView callbacks. onCreateView inflates the layout,
 * takes the user from BaseAppction and creates the dialog and presenter. BaseFragment's
 * lazyLoadData then requests page curPage and builds the views, adapter and listeners that the
 * callbacks write to. Pull-up loading asks for the next page. A success hands the rows to the
 * adapter, an empty page turns loading off, and a failure steps the page back and shows the
 * no-network layout.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.app.Activity;
import android.content.Intent;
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

public class AcceptTaskFragment extends BaseFragment implements ITaskView {

    /**
     * Inflated root, kept so that lazyLoadData can build the views later from the same tree.
     */
    View view;
    private RecyclerView taskRecyclerView;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    /**
     * Page numbers start at 1. Each pull-up adds one before the request goes out, and OnError sets
     * it back after a failed request.
     */
    private int curPage = 1; //当前页
    private ITaskPrepenter acceptTaskPrepenter;
    /**
     * Read only in initData, where it decides whether taskBeans gets an empty list.
     */
    private BaseBean<List<TaskListBean>> listBaseBean;
    private List<TaskListBean> taskBeans;
    private BaseBean baseBean;
    private PersonalTaskListAdapter personalTaskListAdapter;
    /**
     * Copied from BaseAppction when the view is created; its uid goes into every page request and
     * into the details intent.
     */
    public FirshUserBean firshUserBean;
    /**
     * The three layouts below are switched so that, after each callback, one of no-network,
     * no-data or data is the visible state.
     */
    private LinearLayout not_Work;
    private LinearLayout not_Data;
    private LinearLayout Data_Layout;
    private Activity mActivity;
    private SmartRefreshLayout SmartRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout,container,false);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        // The presenter holds this fragment as its ITaskView, so results arrive in OnSucceedList,
        // OnError, showLoading and showProgress.
        acceptTaskPrepenter = new TaskPresenter(this);
        return view;
    }

    private void initView(View view) {
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        // 禁止下拉刷新
        SmartRefreshLayout.setEnableRefresh(false);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        not_Data = (LinearLayout) view.findViewById(R.id.not_Data);
        not_Work = (LinearLayout) view.findViewById(R.id.not_Work);
        taskRecyclerView = (RecyclerView)view.findViewById(R.id.RecyclerView_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        taskRecyclerView.setLayoutManager(layoutManager);
    }

    private void setOpation() {
        personalTaskListAdapter.setOnCallBack(new PersonalTaskListAdapter.onCallBack() {
            @Override
            public void goDetails(int pos) {
                Intent intent = new Intent();
                // 任务ID
                intent.putExtra("tid",personalTaskListAdapter.getTaskListBeans().get(pos).getTid());
                // 登入人的ID
                intent.putExtra("uid",firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                // 发布任务人ID
                intent.putExtra("uid",personalTaskListAdapter.getTaskListBeans().get(pos).getUid());
                // Reads the user from BaseAppction at click time, while goDetails uses the copy
                // taken in onCreateView.
                intent.putExtra("puid",BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent: after the first load of page
                // 1, the first pull-up asks for page 2, and if that fails OnError sets it back to
                // 1.
                curPage = curPage+1;
                acceptTaskPrepenter.listMyAccepTask(firshUserBean.getUid(),curPage);
            }
        });

    }

    private void initData() {
        // taskBeans gets an empty list only on this path, when the new bean holds no data, so the
        // adapter starts with zero rows.
        if (listBaseBean == null) {
            listBaseBean = new BaseBean<>();
            if (listBaseBean.getData() == null) {
                taskBeans = new ArrayList<>();
            }
        }
        personalTaskListAdapter = new PersonalTaskListAdapter(getActivity(),taskBeans);
        taskRecyclerView.setAdapter(personalTaskListAdapter);
    }

    //请求数据失败返回
    @Override
    public void OnError(Throwable e) {
        // The data and no-data layouts are hidden and the no-network layout is shown.
        ToastUtil.showToast(getActivity(), e.getMessage());
        // Passing false tells the refresh layout that the load failed, which ends its loading
        // state.
        SmartRefreshLayout.finishLoadMore(false);
        // The guard keeps the page at 1 or higher. If page 3 fails, curPage drops to 2 and the
        // next pull-up asks for page 3 again.
        if (curPage > 1) curPage = curPage - 1;
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        not_Work.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty; this screen's results are handled in the Object overload below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    //请求数据成功返回
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any successful reply clears the no-network state before the request type is checked.
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean)bean;
        // ReqType is the label the presenter attaches. Only the accepted-task list label is
        // handled, and any other label changes nothing beyond hiding not_Work.
        switch (ReqType) {
            // 接收任务列表
            case "接收任务列表":
                // Only status 0 with non-null data counts as a page of results; any other reply
                // shows the no-data layout.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    taskBeans = (List<TaskListBean>)baseBean.getData();
                    // An empty page is taken as the end of the list. It shows a toast and turns
                    // off pull-up loading, and curPage stays on that empty page number.
                    if (taskBeans.size() != 0) {
                        personalTaskListAdapter.setTaskListBeans(taskBeans);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                        // 禁止上拉加载
                        SmartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    Data_Layout.setVisibility(View.GONE);
                    not_Data.setVisibility(View.VISIBLE);
                }
                // 完成加载
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only a false argument does anything; showing the dialog is left to showLoading.
        if (!enable)   dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    protected void lazyLoadData() {
        // The request goes out before the views and adapter are set up, and the success and error
        // callbacks use both, so they depend on the reply arriving after this method returns.
        acceptTaskPrepenter.listMyAccepTask(firshUserBean.getUid(),curPage);
        initView(view);
        initData();
        setOpation();
    }
}
