/*
 * Shows the task list of the user whose id is in PersonalHomepageActivity.childUid, as a vertical
 * paged list. onCreateView registers a receiver for the "task" broadcast, creates the presenter,
 * requests the current page, and builds the list on an empty adapter. Replies come back through
 * OnSucceedList and OnError. Both setCurPage and the broadcast change curPage and request again.
 * Tapping a task opens TaskDetailsActivity for a result. When that screen returns DelStatus 0, the
 * list is requested again from page 1.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.PersonalTaskListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.PersonalTaskListPresenter;
import com.velvovex.me.presenter.Interface.IPersonalTaskListPresenter;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Interface.IPersonTaskListView;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalTaskListFragment extends Fragment implements IPersonTaskListView {
    private BaseBean baseBean;
    private List<TaskListBean> taskListBeans;
    private View view = null;
    private IPersonalTaskListPresenter personalTaskListPresenter;
    private RecyclerView personal_dynamic_RecyclerView;
    private PersonalTaskListAdapter personalTaskListAdapter;
    private FirshUserBean firshUserBean = null;
    /**
     * Current page: 1 at start, set by setCurPage and by the broadcast, and reset to 1 after a
     * task is deleted. OnSucceedList reads it to choose between replacing and appending.
     */
    private int curPage = 1;
    private LinearLayout Data_Layout;
    private LinearLayout NoData;
    private IntentFilter intentFilter;
    private SmaRe smaRe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personal_task_layout, container, false);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        intentFilter = new IntentFilter();
        intentFilter.addAction("task");
        smaRe = new SmaRe();
        // Registered on the host activity; onDestroyView unregisters it from that activity.
        getActivity().registerReceiver(smaRe, intentFilter);
        personalTaskListPresenter = new PersonalTaskListPresenter(this);
        // The presenter must exist before this call. The request starts before initView and
        // initData create the views and adapter that the callbacks use.
        personalTaskListPresenter.listMyAppTasks(PersonalHomepageActivity.childUid, curPage);
        initView(view);
        setOpation();
        initData();
        return view;
    }

    /**
     * Setting the field before the request matters: OnSucceedList compares curPage with 1 when the
     * reply arrives. For example, setCurPage(3) appends the reply, while setCurPage(1) replaces
     * the rows.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
        personalTaskListPresenter.listMyAppTasks(PersonalHomepageActivity.childUid, curPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(smaRe);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        personal_dynamic_RecyclerView = (RecyclerView) view.findViewById(R.id.personal_dynamic_RecyclerView);
        personal_dynamic_RecyclerView.setNestedScrollingEnabled(false);
        // Vertical and not reversed, so item 0 is at the top.
        personal_dynamic_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, adapter changes appear at once, without the default add, remove
        // or change animations.
        personal_dynamic_RecyclerView.setItemAnimator(null);
        NoData = (LinearLayout) view.findViewById(R.id.NoData);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
    }

    private void setOpation() {
    }

    private void initData() {
        if (taskListBeans == null) {
            taskListBeans = new ArrayList<>();
        }
        personalTaskListAdapter = new PersonalTaskListAdapter(getActivity(), taskListBeans);
        personal_dynamic_RecyclerView.setAdapter(personalTaskListAdapter);
        // Clicks are found by a touch listener on the RecyclerView, not by the adapter. The
        // position is looked up in the adapter's current list.
        personal_dynamic_RecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TaskDetailsActivity.class);
                // tid comes from the tapped row; uid comes from firshUserBean, not from childUid.
                intent.putExtra("tid", personalTaskListAdapter.getTaskListBeans().get(position).getTid());
                intent.putExtra("uid", firshUserBean.getUid());
                // This request code is matched in onActivityResult.
                startActivityForResult(intent, 0x665);
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // The empty state appears only when the adapter holds no rows; a failed later page leaves
        // the loaded rows visible.
        if (personalTaskListAdapter.getItemCount() == 0) {
            NoData.setVisibility(View.VISIBLE);
            Data_Layout.setVisibility(View.GONE);
        }
    }

    /**
     * No-op; task results arrive through the Object overload below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * A non-empty result on page 1 clears the adapter first, so page 1 replaces the list and later
     * pages are added to it. An empty result shows a toast; on page 1 it also clears the adapter
     * and shows the no-data layout, otherwise it keeps the current rows and visibility.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Assumes the presenter passes a BaseBean; any other type throws ClassCastException.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "个人主页=任务列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The field holds only the latest page's rows, not the whole list shown.
                    taskListBeans = (List<TaskListBean>) baseBean.getData();
                    if (taskListBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        if (curPage == 1) {
                            personalTaskListAdapter.DelTaskListBeans();
                        }
                        personalTaskListAdapter.setTaskListBeans(taskListBeans);
                    } else {
                        if (curPage == 1) {
                            personalTaskListAdapter.DelTaskListBeans();
                            Data_Layout.setVisibility(View.GONE);
                            NoData.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // A non-zero status shows the server's message. Both failure forms switch to
                    // the empty state, whatever the page and whatever rows are already loaded.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                    Data_Layout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //创建Dialog
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing; showLoading shows the dialog and showProgress(false)
        // hides it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 0x665:
                    // A missing extra defaults to -1, so only an explicit 0 triggers a reload.
                    int DelStatus = data.getIntExtra("DelStatus", -1);
                    if (DelStatus == 0) {
                        // Back to page 1, so the reply replaces the rows instead of being appended
                        // after the deleted task.
                        curPage = 1;
                        personalTaskListPresenter.listMyAppTasks(PersonalHomepageActivity.childUid, curPage);
                    }
                    break;
            }
        }
    }

    /**
     * Reacts to the "task" broadcast while the view exists, in the same way as setCurPage.
     */
    class SmaRe extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("task")) {
                int curPageSm = intent.getIntExtra("curPage", 1);
                // Missing extras default to 1 for both page and uid. The uid overwrites the
                // activity's static field used by every later request here.
                PersonalHomepageActivity.childUid = intent.getIntExtra("uid", 1);
                curPage = curPageSm;
                personalTaskListPresenter.listMyAppTasks(PersonalHomepageActivity.childUid, curPage);
            }

        }
    }
}
