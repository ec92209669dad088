package com.velvovex.home.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.MessagerieCommentAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.NotSysActiveBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION:                          消息评论通知列表
 **/
public class MessagerieCommentListActivity extends BasePermissionActivity  implements View.OnClickListener, IMessagerieView {

    private ImageView exit;
    private TextView title_name;
    private TextView title_right;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout NoData;
    private RecyclerView home_messagerie_RecyclerView;

    private IMessageriePresenter messageriePresenter;
    private BaseBean baseBean;

    private MessagerieCommentAdapter messagerieCommentAdapter;
    private FirshUserBean firshUserBean;
    private String Active_Type_No="3";
    private int curPage = 1;
    private List<NotSysActiveBean> msgActiveBeans;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private String INCLASS = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagerie_tasklist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserBean = BaseAppction.firshUserBean;
        if (msgActiveBeans == null){
            msgActiveBeans = new ArrayList<>();
        }
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        messageriePresenter = new MessageriePresenter(this);
        messageriePresenter.list_Voice_avtice(firshUserBean.getUid(),Active_Type_No,curPage);
        initView();
        setOpation();
    }

    private void initView() {
        exit = findViewById(R.id.exit);
        title_name = findViewById(R.id.title_name);
        title_name.setText("评论消息");
        title_right = findViewById(R.id.title_right);
        title_right.setText("清空");
        smartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        NoData = findViewById(R.id.NoData);

        home_messagerie_RecyclerView = findViewById(R.id.messagerie_tasklist_RecyclerView);
        home_messagerie_RecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        messagerieCommentAdapter = new MessagerieCommentAdapter(this,msgActiveBeans);
        home_messagerie_RecyclerView.setAdapter(messagerieCommentAdapter);
    }

    private void setOpation() {
        exit.setOnClickListener(this);
        title_right.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                messageriePresenter.list_Voice_avtice(firshUserBean.getUid(),Active_Type_No,curPage);
            }
        });
        messagerieCommentAdapter.setOnCallBack(new MessagerieCommentAdapter.onCallBack() {
            @Override
            public void DynDetails(int pos) {
                Intent intent = new Intent();
                intent.setClass(MessagerieCommentListActivity.this, DynamicDetailsActivity.class);
                int did = Integer.parseInt(messagerieCommentAdapter.getMsgActiveBeans().get(pos).getActiveDid());
                intent.putExtra("did",did);
                intent.putExtra("INCLASS",INCLASS);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit:
                backActivity();
                break;
            case R.id.title_right:
                if (messagerieCommentAdapter.getItemCount() > 0){
                    ShowExitDialog();
                }else {
                    ToastUtil.showToast(this, "没有可清空的通知哦");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backActivity(){
        setResult(RESULT_OK);
        AppManager.getAppManager().finishActivity(this);
    }

    private void ShowExitDialog(){
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("通知清空后无法恢复，确定要清空通知吗？");
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (velvoVexDetermineDialog.isShowing()){
                    velvoVexDetermineDialog.dismiss();
                }
                messageriePresenter.del_Dynamic(firshUserBean.getUid());
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()){
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
        velvoVexDetermineDialog.show();
    }

    @Override
    public void OnError(Throwable e) {
        if (smartRefreshLayout.getState() == RefreshState.Loading) curPage--;
        smartRefreshLayout.finishLoadMore();
        NoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        NoData.setVisibility(View.GONE);
        switch (ReqType){
            case "消息评论通知列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null){
                    msgActiveBeans = (List<NotSysActiveBean>) baseBean.getData();
                    if (msgActiveBeans.size() > 0){
                        messagerieCommentAdapter.setMsgActiveBeans(msgActiveBeans);
                    }else {
                        ToastUtil.showToast(this, "暂无更多数据");
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    if (messagerieCommentAdapter.getItemCount() == 0){
                        NoData.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                    if (baseBean.getStatus() != 0){
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                }
                smartRefreshLayout.finishLoadMore();
                break;
            case "消息通知清空":
                if (baseBean.getStatus() == 0){
                    ToastUtil.showToast(this,"已清空通知");
                    backActivity();
                }else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

}
