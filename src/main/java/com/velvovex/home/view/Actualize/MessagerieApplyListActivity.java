package com.velvovex.home.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.MessagerieApplyAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MsgApplyBean;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION:                            消息认证申请通知列表
 **/
public class MessagerieApplyListActivity extends BasePermissionActivity  implements View.OnClickListener, IMessagerieView {

    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;
    private LinearLayout NoData;
    private SmartRefreshLayout SmartRefreshLayout;
    private ClassicsFooter ClassicsFooter;
    private RecyclerView messagerietasklistRecyclerView;

    private MessagerieApplyAdapter messagerieApplyAdapter;

    private BaseBean baseBean;
    private IMessageriePresenter messageriePresenter;
    private String Active_Type_No="5";

    private int curPage = 1;
    private List<MsgApplyBean> msgApplyBeans = new ArrayList<>();
    private int opation = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagerie_renzheng_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        messageriePresenter = new MessageriePresenter(this);
        messageriePresenter.list_Voice_avtice(BaseAppction.firshUserBean.getUid(),Active_Type_No,curPage);
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        myusertitle =findViewById(R.id.my_user_title);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
        NoData = findViewById(R.id.NoData);
        SmartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        ClassicsFooter = findViewById(R.id.ClassicsFooter);
        messagerietasklistRecyclerView = findViewById(R.id.messagerie_tasklist_RecyclerView);
    }

    private void initData() {
        SmartRefreshLayout.setEnableRefresh(false);
        SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        basetitlename.setText("消息认证");
    }

    private void setOpation() {
        messagerieApplyAdapter = new MessagerieApplyAdapter(this);
        messagerietasklistRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        messagerietasklistRecyclerView.setAdapter(messagerieApplyAdapter);

        basetitleback.setOnClickListener(this);
        messagerieApplyAdapter.setOnCallBack(new MessagerieApplyAdapter.onCallBack() {
            @Override
            public void TongYi(int pos) {
                opation = pos;
                messageriePresenter.editTongYi(
                        messagerieApplyAdapter.getMsgApplyBeans().get(pos).getCirUserEcNo(),BaseAppction.firshUserBean.getUid());
            }

            @Override
            public void BuTongYi(int pos) {
                opation = pos;
                messageriePresenter.editBuTongYi(
                        messagerieApplyAdapter.getMsgApplyBeans().get(pos).getCirUserEcNo(),BaseAppction.firshUserBean.getUid());
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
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

    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this, "网络异常，请稍后重试");
        if (msgApplyBeans.isEmpty()){
            NoData.setVisibility(View.VISIBLE);
        }
        SmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean =(BaseBean) bean;
        NoData.setVisibility(View.GONE);
        switch (ReqType){
            case "申请通知列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() !=null){
                    msgApplyBeans = (List<MsgApplyBean>) baseBean.getData();
                    if (msgApplyBeans.size() > 0){
                        messagerieApplyAdapter.setMsgApplyBeans(msgApplyBeans);
                    }else {
                        ToastUtil.showToast(this, "暂无更多数据");
                        SmartRefreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    NoData.setVisibility(View.VISIBLE);
                    SmartRefreshLayout.setVisibility(View.GONE);
                    if (baseBean.getStatus() != 0){
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                }

                SmartRefreshLayout.finishLoadMore();
                break;
            case "同意申请":
                if (baseBean.getStatus() == 0){
                    ToastUtil.showToast(this, "您已同意他的申请");
                    messagerieApplyAdapter.getMsgApplyBeans().get(opation).setSeState(2);
                    messagerieApplyAdapter.notifyItemChanged(opation);
                }else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "拒绝申请":
                if (baseBean.getStatus() == 0){
                    ToastUtil.showToast(this, "您已拒绝他的申请");
                    messagerieApplyAdapter.getMsgApplyBeans().get(opation).setSeState(1);
                    messagerieApplyAdapter.notifyItemChanged(opation);
                }else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }

    }

    @Override
    public void showProgress(boolean enable) {

    }

    @Override
    public void showLoading() {

    }
}
