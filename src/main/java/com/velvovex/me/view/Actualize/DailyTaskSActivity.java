/*
 * Lists the signed-in user's daily tasks and sends each tapped task to the screen or action that
 * completes it. During setLayoutView it asks MyCentnerPresenter for the task list and prepares the
 * Weibo share handler. Replies come back through OnSucceedList, keyed by a request-type string,
 * and either fill the adapter, show the sign-in popup, or raise one task's count in place. The
 * share task opens a popup offering Weibo, WeChat chat or timeline, and QQ. Weibo and QQ success
 * callbacks report the share through OtherPresenter, whose '分享' reply raises the share task's
 * count, so dailyTaskBeans is the list those count updates edit.
 */
package com.velvovex.me.view.Actualize;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.me.DailyTaskItemAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.bean.me.SignBean;
import com.velvovex.home.presenter.Actualize.OtherPresenter;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.me.presenter.Actualize.MyCentnerPresenter;
import com.velvovex.me.presenter.Interface.IMyCentnerPresenter;
import com.velvovex.me.view.Interface.IMyCentnerView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.Util;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskSActivity extends BaseActivity implements View.OnClickListener, IMyCentnerView, IOtherView, WbShareCallback {

    private RadioButton dalyQuestionRadio;
    private ImageView exit;
    private RecyclerView dalyTaskRecy;
    private DailyTaskItemAdapter dailyTaskItemAdapter;
    private IMyCentnerPresenter myCentnerPresenter;
    /**
     * Starts empty, so the sign and share loops in OnSucceedList find nothing to update before the
     * task list reply has arrived.
     */
    private List<DailyTaskBean> dailyTaskBeans = new ArrayList<>();
    private FirshUserDao firshUserDao;
    private TextView titlename;
    private BaseBean baseBean;
    private SignBean signBean;
    private TextView sing_state;
    private TextView sign_daysCount;
    private RelativeLayout View_Layout;
    private PopupWindow signWindow;
    private View signView;
    private LoadingDialog.Builder builder;
    /**
     * Shown by showLoading and hidden only by showProgress(false); both presenters drive it
     * through this activity as their view.
     */
    public LoadingDialog dialog;
    private TextView titleright;
    private IOtherPresenter otherPresenter;

    private LinearLayout weibo_stare, weixin_stare, weixin_peng_stare, qq_stare;
    private View noView;
    private PopupWindow stareWindow;
    private View stareView;
    private Bundle params;
    /**
     * Created in initWeiBo during setLayoutView; onNewIntent and sendMultiMessage call it
     * directly, so they depend on initWeiBo having run first.
     */
    WbShareHandler shareHandler = null;//微博

    @Override
    public void setLayoutView() {
        setContentView(R.layout.daly_tasks_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // Both presenters take this activity as their view, so their replies arrive in
        // OnSucceedList, OnError, showLoading and showProgress.
        myCentnerPresenter = new MyCentnerPresenter(this, this);
        otherPresenter = new OtherPresenter(this, this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        firshUserDao = new FirshUserDao(this);
        // Requests the task list straight away; the '每日任务列表' reply fills dailyTaskItemAdapter,
        // which initData creates, so that adapter must exist before the reply is handled.
        myCentnerPresenter.getJobsList(BaseAppction.firshUserBean.getUid() + "");

        initWeiBo();
    }

    @Override
    public void initView() {
        titleright = (TextView) findViewById(R.id.title_right);
        titlename = (TextView) findViewById(R.id.title_name);
        exit = (ImageView) findViewById(R.id.exit);
        dalyQuestionRadio = (RadioButton) findViewById(R.id.daly_QuestionRadio);
        dalyTaskRecy = (RecyclerView) findViewById(R.id.daly_TaskRecy);
    }

    @Override
    public void setOpatin() {
        titleright.setOnClickListener(this);
        exit.setOnClickListener(this);
        dalyQuestionRadio.setOnClickListener(this);
        // Taps are routed by the task's title text, not by position or id, so a title from the
        // server that matches no case does nothing.
        dalyTaskRecy.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                switch (dailyTaskItemAdapter.getDailyTaskBeans().get(position).getJobsTitle()) {
                    case "邀请好友":
                        intent.setClass(DailyTaskSActivity.this, InvitationFriendsActivity.class);
                        // The Parcelable cast is what lets the bean travel to
                        // InvitationFriendsActivity under the 'DailyTaskBean' extra key.
                        intent.putExtra("DailyTaskBean", (Parcelable) dailyTaskItemAdapter.getDailyTaskBeans().get(position));
                        startActivity(intent);
                        break;
                    case "完善资料"://完善个人资料
                        intent.setClass(DailyTaskSActivity.this, MyUserDataActivity.class);
                        startActivity(intent);
                        break;
                    case "每日分享":
                        starePopwindow(view);
                        break;
                    case "每日点赞":
                        // The like, follow and comment tasks all take this path: start
                        // HomeActivity, then ask AppManager to finish every activity it tracks,
                        // which includes this one.
                        intent.setClass(DailyTaskSActivity.this, HomeActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishAllActivity();
                        break;
                    case "关注":
                        intent.setClass(DailyTaskSActivity.this, HomeActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishAllActivity();
                        break;
                    case "发布动态":
                        intent.setClass(DailyTaskSActivity.this, ReleaseDynamicImageActivity.class);
                        startActivity(intent);
                        break;
                    case "每日评论":
                        intent.setClass(DailyTaskSActivity.this, HomeActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishAllActivity();
                        break;
                    case "每日签到":
                        // Sign-in happens here rather than on another screen; the presenter's
                        // reply returns as '签到' in OnSucceedList.
                        myCentnerPresenter.addSign(BaseAppction.firshUserBean.getUid());
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

    }

    @Override
    public void initData() {
        titlename.setText("我的任务");
        // Created here, after setLayoutView has already sent the task list request whose reply
        // fills it.
        dailyTaskItemAdapter = new DailyTaskItemAdapter(this);
        dalyTaskRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dalyTaskRecy.setAdapter(dailyTaskItemAdapter);
    }

    /**
     * Builds the share popup's view and window only on the first call and reuses them afterwards;
     * the five click listeners are set again on every call, each replacing the one before.
     */
    private void starePopwindow(View view) {
        if (stareWindow == null) {
            stareView = getLayoutInflater().inflate(R.layout.stare_popwindow_layout, null);
            weibo_stare = (LinearLayout) stareView.findViewById(R.id.weibo_stare);//微博
            weixin_stare = (LinearLayout) stareView.findViewById(R.id.weixin_stare);//微信
            weixin_peng_stare = (LinearLayout) stareView.findViewById(R.id.weixin_peng_stare);//微信
            qq_stare = (LinearLayout) stareView.findViewById(R.id.qq_stare);//QQ
            noView = (View) stareView.findViewById(R.id.no_View);

            // Full-screen, and the final true makes the window focusable.
            stareWindow = new PopupWindow(stareView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        }

        stareWindow.setFocusable(true);
        stareWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets the outside-touch setting above actually
        // dismiss the window on older platform versions.
        stareWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        stareWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        stareWindow.showAsDropDown(view, 0, 0);

        // The no_View area inside the popup dismisses it without sharing anything.
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stareWindow != null && stareWindow.isShowing()) {
                    stareWindow.dismiss();
                }
            }
        });
        weibo_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Weibo share from this popup always carries both the text and the image
                // object.
                sendMessageToWb(true, true);
            }
        });
        weixin_stare.setOnClickListener(new View.OnClickListener() {//朋友
            @Override
            public void onClick(View v) {
                // true selects a WeChat chat session and false selects the timeline, as
                // ShareWeixin maps it below.
                ShareWeixin(true);
            }
        });
        weixin_peng_stare.setOnClickListener(new View.OnClickListener() {//圈子
            @Override
            public void onClick(View v) {
                ShareWeixin(false);
            }
        });
        qq_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
            }
        });
    }


    /**
     * Sends a WeChat webpage message with a title, a description and the R.mipmap.sare thumbnail
     * through the shared BaseAppction.iwxapi. This class has no WeChat result callback, so a
     * WeChat share never reaches otherPresenter.share from here.
     */
    private void ShareWeixin(boolean isF) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://download.example/share/download.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        msg.description = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！";
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.sare);
        msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isF ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline; // 发送到会话或朋友圈
        BaseAppction.iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Makes the request tag unique by appending the current millisecond count, e.g. "webpage"
        // at 12345 ms gives "webpage12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Installs the Weibo SDK with this app's auth info, then creates and registers the share
     * handler; it must run before any Weibo share or onNewIntent call.
     */
    private void initWeiBo() {
        // 创建微博分享接口实例，需要传入该Activity对象
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo hands its share result back as a new intent to this activity; the handler reads it
        // and answers through onWbShareSuccess, onWbShareCancel or onWbShareFail.
        shareHandler.doResultIntent(intent, this);
    }

    //微博
    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage);
    }

    /**
     * Text and image are each added only when their flag is set, so the message can carry either
     * one, both or neither.
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {

        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this);
        }
        shareHandler.shareMessage(weiboMessage, false);

    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！http://download.example/share/download.html";
        textObject.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        textObject.actionUrl = "http://download.example/share/download.html";
        return textObject;
    }

    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        // Decodes the same R.mipmap.sare drawable that ShareWeixin uses as its thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sare);//利用BitmapFactory把图片转成Bitmap
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    //----------QQ分享----------------
    private void shareToQQ() {
        // A new bundle is built on every share, so no value is carried over from the previous
        // share.
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "VelvoVex：偶像养成平台，你也来试试吧！");//分享的标题
        params.putString("summary", "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！");//分享的消息摘要
        params.putString("targetUrl", "http://download.example/share/download.html");
        params.putString("imageUrl", "http://download.example/images/283774111051270869.png");
        params.putString("cflag", "其它附加功能");
        // The QQ result is delivered to a new QQstareLinter, either directly or through
        // onActivityResult below.
        BaseAppction.tencent.shareToQQ(this, params, new QQstareLinter());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the exit and title_right ids have cases, so a click on dalyQuestionRadio, which
        // also uses this listener, matches nothing.
        switch (v.getId()) {
            case R.id.exit:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.title_right:
                intent.setClass(this, InvitationMeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {

        // The cast comes before the switch, so the presenters must pass a BaseBean for every
        // request type.
        baseBean = (BaseBean) bean;
        switch (ReqType) {

            case "每日任务列表":
                if (baseBean.getStatus() == 0) {
                    if (baseBean.getData() != null) {
                        // Replaces the whole list; a non-zero status or null data leaves the
                        // previous list and the adapter contents as they were.
                        dailyTaskBeans = (List) baseBean.getData();
                        dailyTaskItemAdapter.setDailyTaskBean(dailyTaskBeans);
                    }
                }
                break;
            case "签到":

                // Needs both a zero status and exactly the message '签到成功'; any other reply,
                // including status 0 with a different message, only shows the server's message in
                // a toast.
                if (baseBean.getStatus() == 0 && baseBean.getMessage().equals("签到成功")) {
                    signBean = (SignBean) baseBean.getData();
                    SignWindow(signBean);

                    //记录登录记录，这里是签到
                    firshUserDao.IsQianDao(2, BaseAppction.firshUserBean.getUid());

                    // Raises the local count of each '每日签到' task by one and rebinds only that row
                    // without fetching the list again; for example, a count of 0 at index 3
                    // becomes 1 and only row 3 redraws.
                    for (int i = 0; i < dailyTaskBeans.size(); i++) {
                        if (dailyTaskBeans.get(i).getJobsTitle().equals("每日签到")) {
                            dailyTaskBeans.get(i).setUjCount(dailyTaskBeans.get(i).getUjCount() + 1);
                            dailyTaskItemAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                break;

            case "分享":
                if (baseBean.getStatus() == 0) {
                    // Same in-place update for '每日分享'; a reply with a non-zero status leaves every
                    // count unchanged.
                    for (int i = 0; i < dailyTaskBeans.size(); i++) {
                        if (dailyTaskBeans.get(i).getJobsTitle().equals("每日分享")) {
                            dailyTaskBeans.get(i).setUjCount(dailyTaskBeans.get(i).getUjCount() + 1);
                            dailyTaskItemAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the sign-in popup once and reuses it; the day count and reward text are filled in
     * again from the new SignBean on every call.
     */
    private void SignWindow(SignBean signBean) {

        if (signWindow == null) {
            signView = getLayoutInflater().inflate(R.layout.sign_in_layout, null);
            sing_state = (TextView) signView.findViewById(R.id.sing_state);
            sign_daysCount = (TextView) signView.findViewById(R.id.sign_daysCount);
            View_Layout = (RelativeLayout) signView.findViewById(R.id.View_Layout);

            signWindow = new PopupWindow(signView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        }

        signWindow.setFocusable(true);
        signWindow.setOutsideTouchable(true);
        signWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        signView.getLocationOnScreen(location);
        signWindow.showAtLocation(signView, Gravity.CENTER, 0, 0);
        signWindow.showAsDropDown(signView, 0, 0);

        // For example, getSdata() of 5 gives "累计签到第5天".
        sign_daysCount.setText("累计签到第" + signBean.getSdata() + "天");
        // The reward is the getPick() value followed by the R.string.pick text.
        sing_state.setText("已签到成功，获得" + signBean.getPick() + getResources().getString(R.string.pick));

        View_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (signWindow.isShowing()) {
                    signWindow.dismiss();
                }
            }
        });
    }


    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showProgress(true) does nothing, because showLoading is what
        // shows it.
        if (!enable) {

            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onWbShareSuccess() {
        // Closes the share popup, then reports the share to the server; the '分享' reply is what
        // raises the task's count in OnSucceedList.
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
        ToastUtil.showToast(this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        ToastUtil.showToast(this, "分享取消");
    }

    @Override
    public void onWbShareFail() {
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        ToastUtil.showToast(this, "分享失败");
    }

    /**
     * Mirrors the three Weibo callbacks for QQ: each closes the share popup and shows a toast, and
     * only onComplete also reports the share to the server.
     */
    class QQstareLinter implements IUiListener {


        @Override
        public void onComplete(Object o) {

            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
            ToastUtil.showToast(DailyTaskSActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(DailyTaskSActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {

            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(DailyTaskSActivity.this, "分享取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享结果回调
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQstareLinter());

        if (requestCode == 10100 && (requestCode == 10103 || requestCode == 11104 || requestCode == 10103)) {
            Tencent.handleResultData(data, new QQstareLinter());
        }
    }
}
