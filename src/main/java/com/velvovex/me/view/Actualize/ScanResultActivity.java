/*
 * Looks up a record by a scanned number and shows it, with a sign-in button when the record allows
 * it. setData parses the scan text as an integer and asks the presenter for that record for the
 * current user. The presenter replies through OnSucceedList, where the request-type string chooses
 * between filling the page and handling a sign-in reply. A failed parse and a failed sign-in both
 * open ScanErrActivity and close this screen.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.ScanCodeBean;
import com.velvovex.me.presenter.Actualize.MyCentnerPresenter;
import com.velvovex.me.presenter.Interface.IMyCentnerPresenter;
import com.velvovex.me.view.Interface.IMyCentnerView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class ScanResultActivity extends BasePermissionActivity implements IMyCentnerView {
    /**
     * Empty until setData copies the "scanResult" extra. The sign-in click parses it again, which
     * succeeds because the lookup already parsed it.
     */
    private String scanResult = "";
    private LoadingDialog.Builder builder;
    public LoadingDialog dialog;
    private IMyCentnerPresenter myCentnerPresenter;
    private BaseBean baseBean;
    private Intent sendIntent;
    private ScanCodeBean scanCodeBean;
    private LinearLayout hometaskitemLayour;
    private TextView PayState;
    private TextView PayPrice;
    private TextView BuyPrice;
    private TextView BuyCount;
    private TextView payTime;
    private TextView createTime;
    private TextView taskdatailsAddress;
    private TextView hometaskitemtitle;
    private LinearLayout hometaskitemportraitLayout;
    private TextView hometaskitemReleaseTime;
    private ImageView identitylogoimage;
    private TextView hometaskitemuserName;
    private ImageView identitylogo;
    private CircleImageView hometaskitemportrait;
    private Button participatesubmit;
    private TextView basetitlename;
    private ImageView basetitleback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        myCentnerPresenter = new MyCentnerPresenter(this, this);
        initView();
        setData();
    }

    private void setData() {
        basetitlename.setText("订单详情");
        sendIntent = getIntent();
        if (sendIntent != null) {
            scanResult = sendIntent.getStringExtra("scanResult");
        }
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a scan of
        // "1024" loads record 1024 while "abc" or a missing extra opens ScanErrActivity. The catch
        // is broad, so any exception while sending the request ends the same way.
        try {
            myCentnerPresenter.loadActivities(BaseAppction.firshUserBean.getUid(),Integer.parseInt(scanResult));
        }catch (Exception e)
        {
            Intent intent = new Intent(this,ScanErrActivity.class);
            startActivity(intent);
            // Closing after starting the error screen stops Back from returning to an empty
            // details page.
            AppManager.getAppManager().finishActivity(this);
        }

    }

    private void initView() {
        hometaskitemLayour = findViewById(R.id.home_task_item_Layour);
        PayState = findViewById(R.id.PayState);
        PayPrice = findViewById(R.id.PayPrice);
        BuyPrice = findViewById(R.id.BuyPrice);
        BuyCount = findViewById(R.id.BuyCount);
        payTime = findViewById(R.id.payTime);
        createTime = findViewById(R.id.createTime);
        taskdatailsAddress = findViewById(R.id.task_datails_Address);
        hometaskitemtitle = findViewById(R.id.home_task_item_title);
        hometaskitemportraitLayout = findViewById(R.id.home_task_item_portraitLayout);
        hometaskitemReleaseTime = findViewById(R.id.home_task_item_ReleaseTime);
        identitylogoimage = findViewById(R.id.identity_logoimage);
        hometaskitemuserName = findViewById(R.id.home_task_item_userName);
        identitylogo = findViewById(R.id.identity_logo);
        hometaskitemportrait = findViewById(R.id.home_task_item_portrait);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
        participatesubmit = findViewById(R.id.participate_submit);
    }


    /**
     * Fills every field from scanCodeBean, so it must run only after the lookup reply has set that
     * field.
     */
    private void setscanCodeBean() {
        Glide.with(this)
                .load(scanCodeBean.getUimg())
                .apply(new RequestOptions().error(R.mipmap.not_url_middle).placeholder(R.mipmap.not_url_middle)).into(hometaskitemportrait);
        hometaskitemuserName.setText(""+scanCodeBean.getUname());
        hometaskitemtitle.setText(""+scanCodeBean.getTitle());
        taskdatailsAddress.setText(""+scanCodeBean.getLocation());
        createTime.setText(""+scanCodeBean.getCreatTime());
        payTime.setText(""+scanCodeBean.getPayTime());
        // The count is always shown as 1; only the two prices come from the bean.
        BuyCount.setText("1");
        BuyPrice.setText(scanCodeBean.getPriceAll()+"");
        PayPrice.setText(scanCodeBean.getPrice()+"");
        PayState.setText(scanCodeBean.getPayType()+"");
        // A sign value of 1 is the only case that offers sign-in. Any other value shows the signed
        // text with no click listener, so the button does nothing.
        if (scanCodeBean.getSign()==1)
        {
          participatesubmit.setText("立即签到");
          participatesubmit.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Sends the same user id and scanned number that the lookup used.
                  myCentnerPresenter.addSignActivities(BaseAppction.firshUserBean.getUid(),Integer.parseInt(scanResult));
              }
          });
        }
        else
        {
            participatesubmit.setText("已签到");
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only the false case acts, by hiding the loading dialog.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void OnError(Throwable e)
    {

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }


    @Override
    public void OnSucceedList(Object bean,String ReqType)
    {
        baseBean = (BaseBean) bean;
        switch (ReqType)
        {
            case "扫描结果":
                // A zero status and non-null data are both required before the cast. Otherwise the
                // server's message is shown and the page keeps its empty views.
                if (baseBean.getStatus()==0 && baseBean.getData()!=null)
                {
                    scanCodeBean = (ScanCodeBean) baseBean.getData();
                    setscanCodeBean();
                }
                else
                {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
            case "任务签到":
                if (baseBean.getStatus()==0)
                {
                    ToastUtil.showToast(this,"签到成功");
                    // Removing the listener after a successful sign-in stops a second tap from
                    // sending another request.
                    participatesubmit.setText("已签到");
                    participatesubmit.setOnClickListener(null);
                }
                else
                {
                    // A failed sign-in is handled like a bad scan: the error screen opens and this
                    // one closes.
                    Intent intent = new Intent(this,ScanErrActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
        }
    }
}
