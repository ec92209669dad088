/*
 * Shows a paged, vertical list of MV/video works for the user id passed in the launching intent,
 * and opens the video player for a tapped item. The presenter requests page 1 in onCreate and each
 * further page on a pull-up load-more. Results come back through the view callbacks, where the
 * '更多MV' response feeds the adapter or turns load-more off once a page comes back empty. curPage
 * is shared between the load-more listener and OnError, which steps it back so that a failed page
 * is requested again.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.WorkMvListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.me.presenter.Actualize.WorkMvListPrepenter;
import com.velvovex.me.presenter.Interface.IWorkMvListPrepenter;
import com.velvovex.me.view.Interface.IWorkMvListView;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * MV/视频列表页
 */
public class WorkMvListActivity extends BasePermissionActivity implements IWorkMvListView,View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView workMvRecy;
    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private Intent intent;
    private int uid;
    private IWorkMvListPrepenter workMvListPrepenter;
    private BaseBean baseBean;
    private List<WorkBean> workBeans;
    private WorkMvListAdapter workMvListAdapter;
    private SmartRefreshLayout SmartRefreshLayout;
    /**
     * 1-based page number sent with each request; incremented before a load-more request and
     * decremented in OnError after a failure.
     */
    private int curPage = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work_mvlist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if(intent != null){
            // A missing extra or a missing intent leaves uid at 0, and 0 is still sent to the
            // presenter.
            uid = intent.getIntExtra("uid",0);
        }
        workMvListPrepenter = new WorkMvListPrepenter(this);
        // The first request is sent before initView and initData build the list and the refresh
        // layout, while OnSucceedList and OnError use both, so its callback must arrive after
        // onCreate returns.
        workMvListPrepenter.listMV_M(uid,curPage);
        if(workBeans == null) workBeans = new ArrayList<>();
        initView();
        initData();
        setOpation();
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        workMvListAdapter.setOnCallBack(new WorkMvListAdapter.onCallBack() {
            // One Intent is shared by every tap; each tap overwrites both extras before starting
            // the player.
            Intent intent = new Intent();
            @Override
            public void PlayMv(int pos) {
                intent.setClass(WorkMvListActivity.this, VideoViewActivity.class);
                // pos indexes the adapter's own list, not the workBeans field, which only holds
                // the latest page.
                intent.putExtra("video_path",workMvListAdapter.getWorkBeans().get(pos).getWpath());
                intent.putExtra("video_name",workMvListAdapter.getWorkBeans().get(pos).getWname());
                startActivity(intent);
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage ++;
                workMvListPrepenter.listMV_M(uid,curPage);
            }
        });
    }

    private void initData() {
        workMvListAdapter = new WorkMvListAdapter(this,workBeans);
        workMvRecy.setAdapter(workMvListAdapter);
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("MV/视频");
        workMvRecy = (RecyclerView) findViewById(R.id.work_Mv_Recy);
        workMvRecy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        SmartRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Only load-more is active; pull-down refresh is turned off, so paging only moves forward.
        SmartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Passing true does nothing here; the dialog is shown only by showLoading.
        if(!enable) dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "更多MV":
                // Status 0 means success; any other status shows the server's message instead.
                if(baseBean.getStatus() == 0){
                    if(baseBean.getData() != null){
                        // The field holds only the latest page; the adapter appends it to the list
                        // it holds.
                        workBeans = (List<WorkBean>) baseBean.getData();
                        if(workBeans.size() > 0){
                            workMvListAdapter.setWorkBeans(workBeans);
                        }else{
                            ToastUtil.showToast(this,"暂无更多数据");
                            // An empty page marks the end of the list, so further load-more
                            // gestures are turned off; a null data field leaves the list unchanged
                            // and load-more stays on.
                            SmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else{
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                // Runs for every '更多MV' response, success or not, so the load-more spinner always
                // stops.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnError(Throwable e) {
        // Example: page 3 fails, curPage drops to 2, and the next load-more increments it back to
        // 3 to request the same page again; page 1 is never decremented.
        if(curPage > 1) curPage --;
        SmartRefreshLayout.finishLoadMore();
    }
}
