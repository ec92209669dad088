/*
 * Lists the users who signed up for one task, page by page, and opens a signer's personal homepage
 * when tapped. It reuses AllTaskPresenter with this activity as the view. setLayoutView reads the
 * task id from the intent and requests page 1. initView builds the list and footer, and setOpatin
 * wires back navigation, load-more and the adapter's callback. Responses of type "报名列表" replace
 * the adapter's list. An error only stops the footer, and a failed status shows a toast.
 */
package com.velvovex.task.view.Actualize;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.task.TaskSingUpAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.task.TaskSignBean;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.task.presenter.Actualize.AllTaskPresenter;
import com.velvovex.task.presenter.Interface.IAllTaskPresenter;
import com.velvovex.task.view.Interface.IAllTaskView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务报名列表
 */
public class TasksignUpActivity extends BaseActivity implements IAllTaskView, View.OnClickListener {


    private LinearLayout basetitle;
    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;
    private RecyclerView tasksingupRecy;
    private TaskSingUpAdapter taskSingUpAdapter;
    private IAllTaskPresenter allTaskPresenter;
    private BaseBean baseBean;
    private List<TaskSignBean> taskSignBeans = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * tid stays -1 only when there is no intent; an intent without a "tid" extra gives 0. curPage
     * is the page last requested.
     */
    private int tid = -1, curPage = 1;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private Intent sendIntent;

    @Override
    public void setLayoutView() {
        setContentView(R.layout.task_signup_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        // Built before tasksignList, because the presenter calls showLoading, which shows this
        // dialog, as soon as the request is made.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        allTaskPresenter = new AllTaskPresenter(this);
        sendIntent = getIntent();
        if (sendIntent != null) {
            tid = sendIntent.getIntExtra("tid", 0);
        }
        // Requests page 1 of this task's sign-ups as soon as the layout is set.
        allTaskPresenter.tasksignList(tid, curPage);
    }

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        tasksingupRecy = (RecyclerView) findViewById(R.id.task_singup_Recy);
        basetitle = (LinearLayout) findViewById(R.id.base_title);
        myusertitle = (RelativeLayout) findViewById(R.id.my_user_title);
        basetitlename = (TextView) findViewById(R.id.base_title_name);
        basetitleback = (ImageView) findViewById(R.id.base_title_back);
        basetitlename.setText("报名列表");
        // The adapter starts on taskSignBeans, the empty list created with the field.
        taskSingUpAdapter = new TaskSingUpAdapter(this, taskSignBeans);
        tasksingupRecy.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        tasksingupRecy.setAdapter(taskSingUpAdapter);
        // Refresh is disabled and a classic footer is set, so only load-more fetches further
        // pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void setOpatin() {
        basetitleback.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before the call, so the first load-more requests page 2 for the
                // same tid.
                curPage++;
                allTaskPresenter.tasksignList(tid, curPage);
            }
        });

        // Uses the adapter created in initView, so initView must have run before this.
        taskSingUpAdapter.setOnCallBack(new TaskSingUpAdapter.onCallBack() {
            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                // Passes the tapped sign-up's auid as "uid" and the current user's id as "puid" to
                // the personal homepage.
                intent.putExtra("uid", ((TaskSignBean) taskSingUpAdapter.getTaskSignBeans().get(pos)).getAuid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(TasksignUpActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // An error only finishes the load-more footer; no panel or message changes.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            // Only this request type is handled; other ReqType values are ignored.
            case "报名列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {    //数据成功且非空
                    // The received page replaces taskSignBeans and goes to setTaskSignBeans.
                    // Unlike AllTaskActivity, load-more is not switched off on an empty page.
                    taskSignBeans = (List<TaskSignBean>) baseBean.getData();
                    taskSingUpAdapter.setTaskSignBeans(taskSignBeans);
                } else {     //没数据或 其他异常
                    // Reached both on a non-zero status and on status 0 with null data; the server
                    // message is toasted in either case.
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                smartRefreshLayout.finishLoadMore();
                break;
        }

    }

    @Override
    public void showProgress(boolean enable) {
        // Only false has an effect, dismissing the dialog that showLoading showed.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
