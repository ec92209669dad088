/*
 * Lists recharge options fetched by MyPickRechargePrepenter and opens PayActivity with the one the
 * user picks. onCreate starts the request with listMePick and then builds the RecyclerView around
 * an empty list. When the presenter reports back through OnSucceedList with request type "pick列表"
 * and status 0, the returned list replaces the field and is handed to the adapter. A row tap
 * reports its position through RechargePick, and that position is looked up in the same field and
 * sent on as a Serializable extra. Errors show a toast.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.MyPickRechargeAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.RechargePickBean;
import com.velvovex.me.presenter.Actualize.MyPickRechargePrepenter;
import com.velvovex.me.presenter.Interface.IMyPickRechargePrepenter;
import com.velvovex.me.view.Interface.IMyPickRechargeView;
import com.velvovex.otherActivity.PayActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPickRechargeActivity extends BasePermissionActivity implements IMyPickRechargeView, View.OnClickListener {
    private IMyPickRechargePrepenter myPickRechargePrepenter;
    private Activity mActivity;
    private RecyclerView pickRecharg_RecyclerView;
    private MyPickRechargeAdapter myPickRechargeAdapter;
    private List<RechargePickBean> rechargePickBeans;
    private ImageView base_title_back;
    private TextView base_title_name;
    private BaseBean baseBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_userwallet_pick_recharge_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        myPickRechargePrepenter = new MyPickRechargePrepenter(this);
        // OnSucceedList writes to myPickRechargeAdapter, which is only created in initView further
        // down this method.
        myPickRechargePrepenter.listMePick();
        // Gives the adapter an empty, non-null list to start with until the presenter's result
        // arrives.
        if (rechargePickBeans == null) {
            rechargePickBeans = new ArrayList<>();
        }
        mActivity = this;
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("充值");
        pickRecharg_RecyclerView = (RecyclerView) findViewById(R.id.pickRecharg_RecyclerView);
        myPickRechargeAdapter = new MyPickRechargeAdapter(this, rechargePickBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pickRecharg_RecyclerView.setLayoutManager(linearLayoutManager);
        pickRecharg_RecyclerView.setAdapter(myPickRechargeAdapter);

    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    private void initData() {
        // The callback reads the rechargePickBeans field at tap time, not a copy. OnSucceedList
        // updates that field together with the adapter's list, so tapped positions line up with
        // the shown rows.
        myPickRechargeAdapter.setOnCallBack(new MyPickRechargeAdapter.onCallBack() {
            @Override
            public void RechargePick(int pos) {
                Intent intent = new Intent();
                intent.setClass(MyPickRechargeActivity.this, PayActivity.class);
                // The cast requires RechargePickBean to be Serializable so that it can travel as
                // an intent extra to PayActivity.
                intent.putExtra("RechargePickBean", (Serializable) rechargePickBeans.get(pos));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
    @Override
    public void showProgress(boolean enable) {

    }

    @Override
    public void showLoading() {

    }
    @Override
    public void OnError(Throwable e) {
        // Every failure shows the same fixed message, whatever the Throwable.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The bean is cast to BaseBean before ReqType is checked. Any other request type, or a
        // status other than 0, leaves both the list and the adapter unchanged.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "pick列表":
                if (baseBean.getStatus() == 0) {
                    // getData is cast unchecked to a list of RechargePickBean and stored, so the
                    // click callback indexes the same list the adapter is given.
                    rechargePickBeans = (List<RechargePickBean>) baseBean.getData();
                    myPickRechargeAdapter.setRechargePickBeans(rechargePickBeans);
                }
                break;
        }
    }
}
