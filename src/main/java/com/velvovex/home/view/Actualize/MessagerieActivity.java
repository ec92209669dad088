/*
 * Runs the message centre: a fixed list of four notification categories with unread counts, and
 * below it a swipeable list of private conversations. onCreate requests the counts and the first
 * conversation page, then builds the views. Replies come back to OnSucceedList keyed by
 * request-type strings. Tapping a category opens its list for a result. When that list returns
 * RESULT_OK, the counts are reloaded and isMsgDetails is set, and backActivity passes that flag
 * back to the caller. Swiping a conversation queues it in pendingDeletes and sends a delete
 * request. Each "删除会话" reply or each error takes the oldest queued conversation, so replies are
 * matched to requests in the order they were sent.
 */
package com.velvovex.home.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.MessagerieTypeAdapter;
import com.velvovex.adapter.home.PrivateLetterAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.MsgTypeBean;
import com.velvovex.bean.home.PrivateLetterBean;
import com.velvovex.bean.me.MsgCountBean;
import com.velvovex.home.presenter.Actualize.MessageriePresenter;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class MessagerieActivity extends BasePermissionActivity implements IMessagerieView, View.OnClickListener {

    /**
     * The category click handler uses this as the Context for its intents, because inside the
     * anonymous listener `this` is the listener.
     */
    private Activity mActivity;

    private TextView base_title_name;
    private ImageView base_title_back;

    private RecyclerView recyclerView;
    private MessagerieTypeAdapter messagerieTypeAdapter;

    /**
     * This becomes true once any category screen returns RESULT_OK, and it stays true until this
     * screen closes.
     */
    private boolean isMsgDetails = false;
    /**
     * setMsgTypeBeans fills this with four rows. The click handler maps positions to screens, and
     * the count update writes indices 0 to 3, and both depend on that row order.
     */
    private List<MsgTypeBean> msgTypeBeans = new ArrayList<>();
    private IMessageriePresenter messageriePresenter;
    private BaseBean baseBean;
    private MsgCountBean msgCountBean;

    /**
     * This is never changed here, so only the first page of conversations is ever requested.
     */
    private int curPage = 1;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    // 侧滑列表
    private PrivateLetterAdapter privateLetterAdapter;
    /**
     * Each "私信列表" reply replaces this field. The click, swipe and delete code reads the adapter's
     * list instead.
     */
    private List<PrivateLetterBean> privateLetterBeans = new ArrayList<>();
    private SwipeMenuRecyclerView Privateletter_RecyclerView;

    /**
     * Set when a swipe delete starts; -1 until a delete is started.
     */
    private int opation = -1;   //待删除会话的位置

    /**
     * Conversations whose delete request is still waiting for its "删除会话" response, oldest first.
     */
    private List<PrivateLetterBean> pendingDeletes = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_messager_layout);

        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        mActivity = this;

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        // Both requests are sent before initView builds the adapters their replies update, so
        // handling the replies depends on them arriving after onCreate has returned.
        messageriePresenter = new MessageriePresenter(this);
        messageriePresenter.listActive_Count(BaseAppction.firshUserBean.getUid());   // 通知数量

        messageriePresenter.listPrivateMessageMe(BaseAppction.firshUserBean.getUid(), curPage);   //私信列表

        initView();
        setOpatin();
        initData();
    }

    private void initView() {
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("消息");
        base_title_back = (ImageView) findViewById(R.id.base_title_back);

        recyclerView = (RecyclerView) findViewById(R.id.home_msg_RecyclerView);
        //侧滑列表
        Privateletter_RecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.private_letterRecy);

        // The rows must exist before the adapter is built, because the adapter is given this same
        // list.
        setMsgTypeBeans();
        messagerieTypeAdapter = new MessagerieTypeAdapter(this, msgTypeBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(messagerieTypeAdapter);

        // 侧滑列表
        Privateletter_RecyclerView.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        Privateletter_RecyclerView.setNestedScrollingEnabled(false);
        // swipeMenuCreator and mMenuItemClickListener are field initialisers, so they already
        // exist when initView runs inside onCreate.
        Privateletter_RecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        Privateletter_RecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        Privateletter_RecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                intent.setClass(MessagerieActivity.this , PrivateLetterDetailsActivity.class);
                // Positions index the adapter's own list, which is the list delete replies remove
                // from, so taps match the rows on screen after notifyDataSetChanged.
                intent.putExtra("ReceiverUid" , privateLetterAdapter.getPrivateLetterBeans().get(position).getReceiverUid());
                intent.putExtra("ReceiverName" , privateLetterAdapter.getPrivateLetterBeans().get(position).getReceiverName());
                startActivity(intent);
            }
        });
        privateLetterAdapter = new PrivateLetterAdapter(this);
        Privateletter_RecyclerView.setAdapter(privateLetterAdapter);
    }

    private void setOpatin() {
        base_title_back.setOnClickListener(this);
    }

    private void initData() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Positions 0 to 3 follow the row order of setMsgTypeBeans. Any higher position
                // opens the voice list.
                if (position == 0) { //系统通知
                    intent.setClass(mActivity, MessagerieSystemActivity.class);
                } else if (position == 1) { //任务通知
                    intent.setClass(mActivity, MessagerieTaskListActivity.class);
                } else if (position == 2) { //消息评论
                    intent.setClass(mActivity, MessagerieCommentListActivity.class);
                } else if (position == 3) { //消息验证
                    intent.setClass(mActivity, MessagerieApplyListActivity.class);
                } else {    //粉丝语音
                    intent.setClass(mActivity, MessagerieYuyinListActivity.class);
                }
                // onActivityResult checks for request code 1399 to know that a category screen has
                // returned.
                startActivityForResult(intent, 1399);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK reloads the counts. A cancelled return leaves the badges as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1399:
                    isMsgDetails = true;
                    messageriePresenter.listActive_Count(BaseAppction.firshUserBean.getUid());   // 通知数量
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // The back key is handled on ACTION_DOWN and the method returns true, so the default
        // finish is skipped and backActivity can set the result first.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            flag = true;
            backActivity();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    private void backActivity() {
        Intent intent = new Intent();
        // The result is always RESULT_OK. The caller reads isMsgDetails to learn whether any
        // category screen reported a change.
        intent.putExtra("isMsgDetails", isMsgDetails);
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                backActivity();
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // A failed delete gets no "删除会话" reply, so its conversation leaves the queue here.
        if (!pendingDeletes.isEmpty()) pendingDeletes.remove(0);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "通知数量":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    msgCountBean = (MsgCountBean) baseBean.getData();
                    // Indices 0 to 3 follow the order setMsgTypeBeans added the rows. No count is
                    // written for any row past index 3.
                    msgTypeBeans.get(0).setMsgCounts(msgCountBean.getSystemCount()); //系统通知数量
                    msgTypeBeans.get(1).setMsgCounts(msgCountBean.getIdltaskCount());   //任务通知数量
                    msgTypeBeans.get(2).setMsgCounts(msgCountBean.getDynamicCount());   //消息评论数量
                    msgTypeBeans.get(3).setMsgCounts(msgCountBean.getEconomicsCount());     //消息验证数量

                    // The same list object is handed back, after its counts have been changed in
                    // place.
                    messagerieTypeAdapter.setMsgTypeBeans(msgTypeBeans);
                }
                break;

            case "私信列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    privateLetterBeans = (List<PrivateLetterBean>) baseBean.getData();
                    // An empty reply leaves the conversations already shown in the adapter.
                    if (privateLetterBeans.size() > 0)
                        privateLetterAdapter.setPrivateLetterBeans(privateLetterBeans);
                }
                break;

            case "删除会话":
                // Taking the queue head pairs this reply with the oldest outstanding delete. For
                // example, if A and then B are swiped, the first reply removes A and the second
                // removes B, even though B's position moved when A was removed.
                PrivateLetterBean pendingBean = pendingDeletes.isEmpty() ? null : pendingDeletes.remove(0);
                if (baseBean.getStatus() == 0){
                    // Removes the conversation recorded when the oldest pending delete was requested.
                    if (pendingBean != null)
                        privateLetterAdapter.getPrivateLetterBeans().remove(pendingBean);
                    // The whole list is redrawn because the removal is by object and no position
                    // is passed to the adapter.
                    privateLetterAdapter.notifyDataSetChanged();
                }else {
                    // On failure the conversation stays on screen, and its queue entry has already
                    // been dropped above.
                    ToastUtil.showToast(this , baseBean.getMessage());
                }
                break;
        }
    }

    private void setMsgTypeBeans() {
        // Each icon is an android.resource URI built from the package name and a drawable id. The
        // order of these four adds fixes the indices used by the click handler and the count
        // update.
        msgTypeBeans.add(new MsgTypeBean(Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/"
                + R.drawable.xitong).toString(), "系统通知", "HEHE", "2018-08-06"));
        msgTypeBeans.add(new MsgTypeBean(Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/"
                + R.drawable.renwu).toString(), "任务通知", "HEHE", "2018-08-06"));
        msgTypeBeans.add(new MsgTypeBean(Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/"
                + R.drawable.huifu).toString(), "消息评论", "HEHE", "2018-08-06"));
        msgTypeBeans.add(new MsgTypeBean(Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/"
                + R.drawable.yanzhen).toString(), "消息验证", "HEHE", "2018-08-06"));

    }

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing. The dialog is only shown through showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // dp_50 is converted to pixels for the button width. MATCH_PARENT makes the delete
            // button as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(MessagerieActivity.this)
                    .setBackground(R.color.red)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu gets an item, so the direction check in the click listener is
            // true for this button.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete is queued, so the row goes back to its normal
            // state while the request is pending.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.getPosition();

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION){
                //删除私信会话
                opation = adapterPosition;
                // The conversation is queued before the request is sent, so the reply or OnError
                // can find it. adapterPosition indexes the adapter's list, which is also the list
                // the reply removes from.
                pendingDeletes.add(privateLetterAdapter.getPrivateLetterBeans().get(adapterPosition));
                messageriePresenter.updateMessage(BaseAppction.firshUserBean.getUid() , privateLetterAdapter.getPrivateLetterBeans().get(adapterPosition).getReceiverUid());
            }
        }
    };
}
