/*
 * Shows the private-message thread between the signed-in user and one other user, named by the
 * ReceiverUid and ReceiverName intent extras, and lets the user reply. setData reads the extras,
 * asks for page 1 and builds the adapter. Pulling down asks for the next page. OnSucceedList
 * branches on the request label: it either loads a page into the adapter or, after a successful
 * send, appends a message built on the device. Tapping an avatar on either side opens the personal
 * homepage of that row's sender. The loading dialog follows showLoading and showProgress.
 */
package com.velvovex.home.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.PrivateLetterItemAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.PrivateLetterDetailsBean;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDetailsActivity extends BasePermissionActivity implements IMessagerieView, View.OnClickListener {

    private TextView basetitlename;
    private ImageView basetitleback;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IMessageriePresenter messageriePresenter;
    private BaseBean baseBean;
    private Intent sendInent;
    /**
     * Is 0 if the intent has no ReceiverUid extra.
     */
    private int ReceiverUid;
    /**
     * Page 1 is fetched in setData, and each pull-down adds one.
     */
    private int curPage = 1;
    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView privateLetterRecy;
    private List<PrivateLetterDetailsBean> privateLetterDetailsBeans = new ArrayList<>();
    private PrivateLetterItemAdapter privateLetterItemAdapter;
    private EditText replyedit;
    private TextView replySend;
    private String ReceiverName = "";
    /**
     * Text of the last send request, kept so the success callback can show it and compare it with
     * the edit box.
     */
    private String sentReply = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_letter_details_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        messageriePresenter = new MessageriePresenter(this);

        // The order matters. initView finds the views setData uses, and setData creates the
        // adapter that setOpation attaches its callback to.
        initView();
        setData();
        setOpation();
    }

    private void initView() {
        replySend = findViewById(R.id.reply_Send);
        replyedit = findViewById(R.id.reply_edit);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        privateLetterRecy = findViewById(R.id.privateLetterRecy);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
    }

    private void setData() {

        sendInent = getIntent();
        if (sendInent != null) {
            ReceiverUid = sendInent.getIntExtra("ReceiverUid", 0);
            ReceiverName = sendInent.getStringExtra("ReceiverName");
        }

        basetitlename.setText("" + ReceiverName);
        // The page-1 request goes out before the adapter is created on the lines below.
        messageriePresenter.listPrivateMessageMeXq(BaseAppction.firshUserBean.getUid(), ReceiverUid, curPage);

        privateLetterRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        privateLetterItemAdapter = new PrivateLetterItemAdapter(this, privateLetterDetailsBeans);
        privateLetterRecy.setAdapter(privateLetterItemAdapter);


        // Only the pull-down header loads pages here; load-more at the bottom is off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void setOpation() {
        basetitleback.setOnClickListener(this);
        replySend.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull asks for the page after the last one requested. For example, the first
                // pull asks for page 2 and the second for page 3.
                curPage++;
                messageriePresenter.listPrivateMessageMeXq(BaseAppction.firshUserBean.getUid(), ReceiverUid, curPage);
            }
        });
        privateLetterItemAdapter.setOnCallBack(new PrivateLetterItemAdapter.onCallBack() {
            // One Intent is shared by both callbacks and every tap. The same two keys are
            // overwritten each time, so the tapped row's values win.
            Intent intent = new Intent();

            @Override
            public void onLeft(int pos) {
                // Left and right taps build the same intent: uid is the tapped row's sender and
                // puid is the current user.
                intent.putExtra("uid", privateLetterItemAdapter.getPrivateLetterDetailsBeans().get(pos).getSenderUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(PrivateLetterDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRight(int pos) {
                intent.putExtra("uid", privateLetterItemAdapter.getPrivateLetterDetailsBeans().get(pos).getSenderUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(PrivateLetterDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;

        /*
        用户回复私信
         */
            case R.id.reply_Send:
                // Text that is empty after trimming is rejected, but accepted text is sent
                // untrimmed.
                if (replyedit.getText().toString().trim().length() > 0) {
                    sentReply = replyedit.getText().toString();
                    messageriePresenter.addPrivateMessage(BaseAppction.firshUserBean.getUid(), ReceiverUid, sentReply);
                } else {
                    ToastUtil.showToast(this, "请您输入您要发送的内容");
                }
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Only stops the refresh header; no message is shown.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "私信详情":
                if (baseBean.getStatus() == 0 && null != baseBean.getData()) {
                    // The field is replaced by the server's list for the requested page.
                    privateLetterDetailsBeans = (List<PrivateLetterDetailsBean>) baseBean.getData();
                    if (privateLetterDetailsBeans.size() > 0) {
                        // Page 1 clears the adapter before its rows are set. Later pages are
                        // passed without Del, so merging is left to setPrivateLetterDetailsBeans.
                        if (curPage == 1) {
                            privateLetterItemAdapter.Del();
                        }
                        privateLetterItemAdapter.setPrivateLetterDetailsBeans(privateLetterDetailsBeans);
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                // The refresh header is stopped on both branches.
                smartRefreshLayout.finishRefresh();
                break;

            case "发送私信":
                if (baseBean.getStatus() == 0) {
                    // Builds the sent message on the device instead of reloading the thread. It
                    // sets only the current user's image, uid and name and the sent text.
                    PrivateLetterDetailsBean privateLetterDetailsBean = new PrivateLetterDetailsBean();
                    privateLetterDetailsBean.setSenderImage(BaseAppction.firshUserBean.getUimg());
                    privateLetterDetailsBean.setSenderUid(BaseAppction.firshUserBean.getUid());
                    // Uses the text captured when the reply was sent; the box is cleared only if
                    // it still holds that text.
                    privateLetterDetailsBean.setMessageContent(sentReply);
                    privateLetterDetailsBean.setReceiverName(BaseAppction.firshUserBean.getUname());

                    // Appends straight to the adapter's own list, then redraws the whole list.
                    privateLetterItemAdapter.getPrivateLetterDetailsBeans().add(privateLetterDetailsBean);
                    privateLetterItemAdapter.notifyDataSetChanged();
                    if (replyedit.getText().toString().equals(sentReply)) {
                        replyedit.setText("");
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showing goes through showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
