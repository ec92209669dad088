/*
 * Lists tasks fetched for the current user's id, page by page, with load-more and no
 * pull-to-refresh. onCreateView only inflates the layout and creates the dialog and presenter.
 * lazyLoadData sends the request for curPage and then looks up the views, builds the adapter and
 * attaches the listeners. The presenter answers through OnSucceedList under "发布任务列表" or through
 * OnError, which fill the adapter or switch between the data, empty and no-network layouts. Rows
 * open task details, the task owner's profile, or a screen given a QR code of the task id.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.SendTaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.TaskPresenter;
import com.velvovex.me.presenter.Interface.ITaskPrepenter;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.ScanCodeAcrivity;
import com.velvovex.me.view.Interface.ITaskView;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SendTaskFragment extends BaseFragment implements ITaskView {
    private SmartRefreshLayout SmartRefreshLayout;
    private RecyclerView taskRecyclerView;
    private SendTaskListAdapter sendTaskListAdapter;
    private ITaskPrepenter sendTaskPrepenter;
    private Activity mActivity;
    private BaseBean baseBean;
    /**
     * Used only by initData as a first-run marker: it is null on the first call, so that is when
     * the empty list is created.
     */
    private BaseBean<List<TaskListBean>> listBaseBean;
    /**
     * Starts as the empty list the adapter is built over, then points at each page the server
     * returns.
     */
    private List<TaskListBean> taskBeans;
    private LinearLayout not_Work;
    private LinearLayout not_Data;
    private LinearLayout Data_Layout;
    /**
     * Copied from the application-wide user in onCreateView; every request and the details screen
     * use its uid.
     */
    public FirshUserBean firshUserBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    /**
     * Page number sent to listMyAppTasks. It starts at 1 and grows one step per load-more, stepping back when that request fails.
     */
    private int curPage = 1;

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        // Views, adapter and listeners are not set up here; they wait for lazyLoadData.
        sendTaskPrepenter = new TaskPresenter(this);
        return view;
    }

    private void initView(View view) {
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.wave_swipe_refresh_layout);
        SmartRefreshLayout.setEnableRefresh(false);
        taskRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_item);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        not_Data = (LinearLayout) view.findViewById(R.id.not_Data);
        not_Work = (LinearLayout) view.findViewById(R.id.not_Work);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void setOpation() {
        sendTaskListAdapter.setOnCallBack(new SendTaskListAdapter.onCallBack() {
            @Override
            public void goDetails(int pos) {
                Intent intent = new Intent();
                // The details screen gets the task id and the current user's id.
                intent.putExtra("tid", sendTaskListAdapter.getTaskListBeans().get(pos).getTid());
                intent.putExtra("uid", firshUserBean.getUid());
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                // "uid" carries the task's own uid and "puid" the signed-in user's uid, read from
                // the application field rather than the cached one.
                intent.putExtra("uid", sendTaskListAdapter.getTaskListBeans().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }

            @Override
            public void ErCode(int pos) {
                // The task id is turned into text and drawn as a 400 by 400 QR bitmap, which
                // travels to the next screen as JPEG bytes together with the task itself.
                Bitmap bitmap = CodeCreator.createQRCode(sendTaskListAdapter.getTaskListBeans().get(pos).getTid() + "", 400, 400, null);
                Intent intent = new Intent(getActivity(), ScanCodeAcrivity.class);
                byte[] buf = Bitmap2Bytes(bitmap);
                intent.putExtra("photo_bmp", buf);
                intent.putExtra("taskListBean", (Parcelable) sendTaskListAdapter.getTaskListBeans().get(pos));
                startActivity(intent);

            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, and OnError steps it back: from page 2, load-more
                // sends 3; if that fails it returns to 2, so the next load-more sends 3 again.
                curPage++;
                sendTaskPrepenter.listMyAppTasks(firshUserBean.getUid(), curPage);
            }
        });

    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail JPEG allows; only these bytes go into the intent, not
        // the bitmap.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    private void initData() {
        // On the first call a fresh BaseBean is made and, if its data is null, taskBeans becomes a
        // new empty list. On later calls taskBeans keeps whatever list it last held, and a new
        // adapter is built over it.
        if (listBaseBean == null) {
            listBaseBean = new BaseBean<>();
            if (listBaseBean.getData() == null) {
                taskBeans = new ArrayList<>();
            }
        }
        sendTaskListAdapter = new SendTaskListAdapter(getActivity(), taskBeans);
        taskRecyclerView.setAdapter(sendTaskListAdapter);
    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf logs "null" when the exception has no message.
        Log.e("XXX", String.valueOf(e.getMessage()));
        // Never goes below 1, so a failure on page 1 leaves it at 1.
        if (curPage > 1) {
            curPage--;
        }
        // Any failure hides the list, including rows from earlier pages, and shows the no-network
        // layout.
        Data_Layout.setVisibility(View.GONE);
        not_Data.setVisibility(View.GONE);
        not_Work.setVisibility(View.VISIBLE);
        SmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        not_Work.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "发布任务列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    taskBeans = (List<TaskListBean>) baseBean.getData();
                    // A non-empty page goes to setTaskListBeans with no page-1 clearing step.
                    if (taskBeans.size() != 0) {
                        sendTaskListAdapter.setTaskListBeans(taskBeans);
                        Data_Layout.setVisibility(View.VISIBLE);
                        not_Data.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                        // An empty page turns load-more off for this view; nothing in this class
                        // turns it back on.
                        SmartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A non-zero status or null data shows the empty layout on any page, hiding
                    // rows already shown.
                    Data_Layout.setVisibility(View.GONE);
                    not_Data.setVisibility(View.VISIBLE);
                }
                SmartRefreshLayout.finishLoadMore();
                break;

        }

    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showLoading shows it, so a true value does nothing here.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }


    @Override
    protected void lazyLoadData() {
        // The request goes out before initView, initData and setOpation run, yet the reply
        // handlers use the views and adapter those calls set, so they must have run by the time
        // the presenter answers. curPage is not reset, so a repeated call asks for the current
        // page again.
        sendTaskPrepenter.listMyAppTasks(firshUserBean.getUid(), curPage);
        initView(view);
        initData();
        setOpation();
    }
}
