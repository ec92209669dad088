/*
 * Shows one task's details, lets the user join, follow or share it, and lets the task's poster
 * delete it. The task is loaded through the presenter using the tid and uid from the launching
 * intent. Every presenter result comes back into OnSucceedList, keyed by a request-type string;
 * successful branches update taskDetailsBean and call setData to redraw the screen. Joining a paid
 * task opens a payment popup, and PayType picks the route. Alipay results come back from a worker
 * thread through mHandler, WeChat results through Pay via the WXPayEntryActivity callback, and
 * balance payments through OnSucceedList. Most click and share handlers read taskDetailsBean,
 * which stays null until the detail request succeeds.
 */
package com.velvovex.task.view.Actualize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.task.TaskDetailsBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.home.presenter.Actualize.OtherPresenter;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.task.presenter.Actualize.TaskDetailsPresenter;
import com.velvovex.task.presenter.Interface.ITaskDetailsPresenter;
import com.velvovex.task.view.Interface.ITaskDetailsView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.payTools.PayResult;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.tools.view.ObservableScrollView;
import com.velvovex.tools.view.PayPassView;
import com.velvovex.tools.view.Util;
import com.velvovex.wxapi.WXPayEntryActivity;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务详情界面
 */

public class TaskDetailsActivity extends BasePermissionActivity implements ITaskDetailsView, IOtherView, com.velvovex.tools.view.ObservableScrollView.ScrollViewListener, View.OnClickListener, WXPayEntryActivity.PayonCall, WbShareCallback {
    private ImageView task_datails_sare, identity_logo;
    private RadioButton task_details_coll;
    private RelativeLayout task_datails_Relative;//头部
    private ObservableScrollView task_datails_ObservableScrollView;//自定义监听滑动控件
    private ImageView task_datails_Bgimage;//详情背景图
    private TextView task_datails_title;//详情标题
    private ImageView task_datails_left, task_datails_del;//返回箭头 //删除
    private TextView task_datails_title_text;//标题
    private TextView task_datails_price;//价格
    private TextView task_datails_buyCount;//已参与人数
    private TextView task_datails_overTime;//结束时间
    private TextView task_datails_Address;//地址
    private TextView task_datails_Content;//内容
    private CircleImageView task_detais_userHead;//用户头像
    private LinearLayout task_detais_userHeadLayout;
    private TextView task_detais_userName;//用户昵称
    private TextView task_detais_userRel;//发布时间
    private ProgressBar task_detais_Progress;//进度
    private TextView task_detais_Surplus;//剩余名额
    private Button participate_submit;//底部参与按钮
    private RadioButton taskSignUpRadio;//报名列表

    /**
     * Filled once, after the first layout, with the header's height. onScrollChanged uses it as
     * the scroll distance over which the header fades from transparent to opaque.
     */
    private int height;//浮动布局高度

    private View stareView;
    private PopupWindow stareWindow;
    private LinearLayout weibo_stare;
    private LinearLayout weixin_stare;
    private LinearLayout weixin_peng_stare;
    private LinearLayout qq_stare;
    private View noView;

    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserBean firshUserBean;//用户实体

    private Intent intent;
    /**
     * Read from the intent extras "tid" and "uid", defaulting to 0 when absent, and passed
     * unchanged to loadAppTaskXq.
     */
    private int tid = 0, uid = 0;//任务id //用户id(共享)
    private IOtherPresenter otherPresenter;
    private ITaskDetailsPresenter taskDetailsPresenter;//任务详情P
    private TaskDetailsBean taskDetailsBean;//任务详情实体

    private Bundle params;
    /**
     * Recomputed in setData only when the total is at least 1; otherwise it keeps its previous
     * value, which starts at 0. The join button needs Sur > 0, so a task loaded with a total below
     * 1 cannot be joined. Example: total 10 with 7 joined gives Sur = 3.
     */
    int Sur = 0;//剩余人数
    private BaseBean baseBean;//返回实体
    private WeixinPayBean weixinPayBean;//微信实体

    /**
     * Set to the delete response status (0 on success) and sent back both as the activity result
     * extra and in the "TaskDetails" broadcast.
     */
    private int DelStatus = -1;//是否回调更新成功
    /**
     * Base of every share link. The Weibo, WeChat and QQ share methods append "uid=<current
     * user>&tid=<task id>" to it.
     */
    private String StareUrl = "http://taskshare.example/idoltask/#/?";//分享链接
    /**
     * Becomes true after any successful follow or unfollow, even if a second tap restores the
     * original state. Back broadcasts it so a follow list knows whether to reload.
     */
    private boolean task_coll = false;//是否改变关注

    /**
     * Holds only the background image URL, opened in PictureViewActivity at index 0. setData
     * clears it first, so repeated redraws do not add duplicates.
     */
    private List<String> stringList = new ArrayList<>();//任务图片
    /**
     * The message `what` code used to route the Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(TaskDetailsActivity.this, "任务参与成功");
                        // On success the local bean is updated instead of being fetched again:
                        // pickit 1 marks the task joined and cycount grows by one. setData then
                        // redraws the count, the remaining places and the button text "已参与".
                        taskDetailsBean.setPickit(1);
                        taskDetailsBean.setCycount(taskDetailsBean.getCycount() + 1);
                        task_detais_Progress.setProgress(taskDetailsBean.getCycount());
                        setData(taskDetailsBean);
                        // The password popup and its entered digits are cleared only when the
                        // payment popup was still showing, because the check is nested inside the
                        // payment popup check.
                        if (PayPopwindow != null && PayPopwindow.isShowing()) {
                            PayPopwindow.dismiss();
                            if (YuePopwindow != null && YuePopwindow.isShowing()) {
                                YuePopwindow.dismiss();
                                payPassView.DelPass();
                            }
                        }
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtil.showToast(TaskDetailsActivity.this, payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 新浪微博
     */
    WbShareHandler shareHandler = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the presenters exist before initData sends the detail request, and
        // initView fills the view fields before setOpation and initData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_details_layout);
        AppManager.getAppManager().addActivity(this);
        taskDetailsPresenter = new TaskDetailsPresenter(this);
        otherPresenter = new OtherPresenter(this, this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        // Copied from the application-wide field. Used later to compare the current user with the
        // task's poster and to supply the user id in requests.
        firshUserBean = BaseAppction.firshUserBean;
        ToolsUtil.highApiEffects(this);
        initView();
        initData();
        setOpation();
        initWeiBo();

    }

    private void initView() {
        task_datails_sare = (ImageView) findViewById(R.id.task_datails_sare);
        task_details_coll = (RadioButton) findViewById(R.id.task_details_coll);
        identity_logo = (ImageView) findViewById(R.id.identity_logo);
        task_datails_Relative = (RelativeLayout) findViewById(R.id.task_datails_Relative);
        task_datails_ObservableScrollView = (ObservableScrollView) findViewById(R.id.task_datails_ObservableScrollView);
        task_datails_Bgimage = (ImageView) findViewById(R.id.task_datails_Bgimage);
        task_datails_title = (TextView) findViewById(R.id.task_datails_title);
        task_datails_left = (ImageView) findViewById(R.id.task_datails_left);
        task_datails_del = (ImageView) findViewById(R.id.task_datails_del);
        task_datails_title_text = (TextView) findViewById(R.id.task_datails_title_text);
        task_datails_price = (TextView) findViewById(R.id.task_datails_price);
        task_datails_buyCount = (TextView) findViewById(R.id.task_datails_buyCount);
        task_datails_overTime = (TextView) findViewById(R.id.task_datails_overTime);
        task_datails_Address = (TextView) findViewById(R.id.task_datails_Address);
        task_datails_Content = (TextView) findViewById(R.id.task_datails_Content);
        task_detais_userHead = (CircleImageView) findViewById(R.id.task_detais_userHead);
        task_detais_userHeadLayout = (LinearLayout) findViewById(R.id.task_detais_userHeadLayout);
        task_detais_userName = (TextView) findViewById(R.id.task_detais_userName);
        task_detais_userRel = (TextView) findViewById(R.id.task_detais_userRel);
        task_detais_Progress = (ProgressBar) findViewById(R.id.task_detais_Progress);
        task_detais_Surplus = (TextView) findViewById(R.id.task_detais_Surplus);
        participate_submit = (Button) findViewById(R.id.participate_submit);
        taskSignUpRadio = (RadioButton) findViewById(R.id.task_SignUpRadio);

    }

    private void setOpation() {
        task_datails_Bgimage.setOnClickListener(this);
        taskSignUpRadio.setOnClickListener(this);
        task_datails_sare.setOnClickListener(this);
        task_details_coll.setOnClickListener(this);
        task_datails_left.setOnClickListener(this);
        task_datails_del.setOnClickListener(this);
        participate_submit.setOnClickListener(this);

        task_detais_userHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the poster's homepage, passing the poster as uid and the viewer as puid.
                // This needs taskDetailsBean to be loaded.
                intent.putExtra("uid", taskDetailsBean.getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(TaskDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            tid = intent.getIntExtra("tid", 0);
            uid= intent.getIntExtra("uid", 0);
        }
        // The reply arrives in OnSucceedList under "任务详情", which stores the bean and draws the
        // screen.
        taskDetailsPresenter.loadAppTaskXq(tid,uid);

        ViewTreeObserver vto = task_datails_Bgimage.getViewTreeObserver();
        // Views have no size before their first layout, so the header height is read in this
        // callback. The listener removes itself so the height is measured only once. The scroll
        // listener is attached only afterwards, so scroll events are ignored until height is
        // known.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                task_datails_Relative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = task_datails_Relative.getHeight();
                task_datails_Relative.getWidth();
                task_datails_ObservableScrollView.setScrollViewListener(TaskDetailsActivity.this);
            }
        });
    }

    // 通过onScrollChanged监听滑动距离，调整标题背景色透明度
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // There are three bands. At or above the top, the header is transparent with white icons
        // over the image. Between 0 and height, alpha rises in proportion to y. Past height, the
        // header is fully opaque white with dark icons. Example: height 200 and y 50 give scale
        // 0.25, alpha 63.75, cast to 63.
        if (y <= 0) {
            //透明
            task_datails_Relative.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            task_datails_title.setVisibility(View.INVISIBLE);
            task_datails_left.setImageResource(R.mipmap.right_while);
            task_datails_sare.setImageResource(R.mipmap.stare_dynamic_while);
            task_datails_del.setImageResource(R.mipmap.more_white);
        } else if (y > 0 && y <= height) {
            // The cast to float keeps the division fractional; with integer division every y below
            // height would give 0.
            float scale = (float) y / height;
            float alpha = (255 * scale);

            task_datails_Relative.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            task_datails_title.setVisibility(View.VISIBLE);
            task_datails_left.setImageResource(R.mipmap.icon_arrowleft);
            task_datails_sare.setImageResource(R.mipmap.stare_dynamic);
            task_datails_del.setImageResource(R.mipmap.more_black);
        } else {

            task_datails_Relative.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            task_datails_title.setVisibility(View.VISIBLE);
            task_datails_left.setImageResource(R.mipmap.icon_arrowleft);
            task_datails_sare.setImageResource(R.mipmap.stare_dynamic);
            task_datails_del.setImageResource(R.mipmap.more_black);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //设置数据
    private void setData(TaskDetailsBean data) {
        // Redraws every field from the bean. It is called after the first load and again after
        // each successful join, with taskDetailsBean as the argument each time.
        stringList.clear();
        stringList.add(data.getTimagesid().toString());
        task_datails_title.setText("" + data.getTtitle());

        Glide.with(this).load(data.getTimagesid()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.not_url_big)
                .error(R.mipmap.not_url_big)
        ).into(task_datails_Bgimage);
        task_datails_title_text.setText("" + data.getTtitle());
        // The price string is shown as received, after a currency sign.
        task_datails_price.setText("￥" + data.getMoney());
        task_datails_buyCount.setText("已参与:" + data.getCycount() + "人");
        task_datails_overTime.setText("结束时间:" + data.getToutime());
        task_datails_Address.setText("" + data.getLocation());
        task_datails_Content.setText("" + data.getTtext());

        Glide.with(this).load(data.getUimg())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform(this))
                        .error(R.mipmap.default_icon)
                        .placeholder(R.mipmap.default_icon))
                .into(task_detais_userHead);
        task_detais_userName.setText("" + data.getUname());
        task_detais_userRel.setText("发布时间:" + data.getTuptime());
        task_detais_Progress.setMax(data.getTnumber());
        task_detais_Progress.setProgress(data.getCycount());

        // With a total below 1, only that raw number is shown. Otherwise the remaining places are
        // total minus joined; for example 50 - 12 shows "剩余38人/总人数50".
        if (data.getTnumber() < 1) {
            task_detais_Surplus.setText("剩余" + data.getTnumber() + "人");
        } else {
            Sur = data.getTnumber() - data.getCycount();
            task_detais_Surplus.setText("剩余" + Sur + "人/总人数" + data.getTnumber());
        }

        //设置按钮
        if (data.getExamine().equals("任务进行中")) {
            if (data.getPickit() == 0) {
                participate_submit.setText("立即参与");
            } else {
                participate_submit.setText("已参与");
            }
        } else {
            participate_submit.setText(data.getExamine());
        }

        //设置用户图标
        identity_logo.setVisibility(View.VISIBLE);
        // These branches read the field rather than the parameter, which is the same object in
        // every call. A state of 0, 3 or 1 picks a badge image; any other value hides the badge.
        if (taskDetailsBean.getUstate() == 0) {
            Glide.with(this).load(R.mipmap.migao_small).apply(new RequestOptions()
                    .error(R.mipmap.migao_small)
                    .placeholder(R.mipmap.migao_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(identity_logo);
        } else if (taskDetailsBean.getUstate() == 3) {
            Glide.with(this).load(R.mipmap.official_small).apply(new RequestOptions()
                    .error(R.mipmap.official_small)
                    .placeholder(R.mipmap.official_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(identity_logo);
        } else if (taskDetailsBean.getUstate() == 1) {
            Glide.with(this).load(R.mipmap.fantuan_small).apply(new RequestOptions()
                    .error(R.mipmap.fantuan_small)
                    .placeholder(R.mipmap.fantuan_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(identity_logo);
        } else {
            identity_logo.setVisibility(View.GONE);//无标识时隐藏
        }

        // A follow state of 1 checks the button. Any other value, including the 2 set after an
        // unfollow, leaves it unchecked.
        if (taskDetailsBean.getIsColl() == 1) {
            task_details_coll.setChecked(true);
        } else {
            task_details_coll.setChecked(false);
        }

    }

    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this,e.getMessage());
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * Handles every presenter reply. ReqType must match one of these strings exactly, or the reply
     * is ignored. In every branch, a status of 0 means success; any other status shows the server
     * message.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "任务详情": {
                if (baseBean.getStatus() == 0) {
                    taskDetailsBean = (TaskDetailsBean) baseBean.getData();
                    // The delete icon is visible only when the signed-in user posted the task.
                    if (firshUserBean.getUid() == taskDetailsBean.getUid()) {
                        task_datails_del.setVisibility(View.VISIBLE);
                    } else {
                        task_datails_del.setVisibility(View.GONE);
                    }
                    setData(taskDetailsBean);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
            }
            break;

            // A balance join handled the same way as an Alipay success: update the local bean,
            // redraw, then close the payment popups.
            case "任务参与-余额": {

                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(TaskDetailsActivity.this, "任务参与成功");
                    taskDetailsBean.setPickit(1);
                    taskDetailsBean.setCycount(taskDetailsBean.getCycount() + 1);
                    task_detais_Progress.setProgress(taskDetailsBean.getCycount());
                    setData(taskDetailsBean);
                    if (PayPopwindow != null && PayPopwindow.isShowing()) {
                        PayPopwindow.dismiss();
                        if (YuePopwindow != null && YuePopwindow.isShowing()) {
                            YuePopwindow.dismiss();
                            payPassView.DelPass();
                        }
                    }
                } else {
                    ToastUtil.showToast(TaskDetailsActivity.this, baseBean.getMessage());
                }
            }
            break;

            // Same handling as the balance branch above.
            case "任务参与-PICK": {

                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(TaskDetailsActivity.this, "任务参与成功");
                    taskDetailsBean.setPickit(1);
                    taskDetailsBean.setCycount(taskDetailsBean.getCycount() + 1);
                    task_detais_Progress.setProgress(taskDetailsBean.getCycount());
                    setData(taskDetailsBean);
                    if (PayPopwindow != null && PayPopwindow.isShowing()) {
                        PayPopwindow.dismiss();
                        if (YuePopwindow != null && YuePopwindow.isShowing()) {
                            YuePopwindow.dismiss();
                            payPassView.DelPass();
                        }
                    }
                } else {
                    ToastUtil.showToast(TaskDetailsActivity.this, baseBean.getMessage());
                }
            }
            break;

            // A free join never opens the payment popup, so there is nothing to dismiss here.
            case "免费任务": {
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "任务参与成功");
                    taskDetailsBean.setPickit(1);
                    taskDetailsBean.setCycount(taskDetailsBean.getCycount() + 1);
                    task_detais_Progress.setProgress(taskDetailsBean.getCycount());
                    setData(taskDetailsBean);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
            }
            break;

            // The data is the order string produced by the server. payV2 blocks while the Alipay
            // screen is open, so it runs on a new thread, and its result map is posted to mHandler
            // to be read on the UI thread.
            case "任务参与-支付宝": {
                if (baseBean.getStatus() == 0) {
                    final String orderInfo = baseBean.getData().toString();
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(TaskDetailsActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
            }
            break;

            case "任务参与-微信": {
                if (baseBean.getStatus() == 0 && baseBean.getData()!=null) {
                    // Registers this activity as the static callback before sending the request,
                    // so WXPayEntryActivity can report the outcome through Pay(int).
                    WXPayEntryActivity.setPayonCall(this);
                    weixinPayBean= (WeixinPayBean) baseBean.getData();
                    // The app and merchant ids are fixed in code. The prepay id, nonce, timestamp
                    // and signature come from the server response and are passed unchanged.
                    // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                    // payments.
                    PayReq request = new PayReq();
                    request.appId =     "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId= weixinPayBean.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= weixinPayBean.getNoncestr();
                    request.timeStamp= weixinPayBean.getTimestamp();
                    request.sign= weixinPayBean.getSign();
                    BaseAppction.iwxapi.sendReq(request);
                } else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
            }
            break;

            // On success, the result is set to -1 (Activity.RESULT_OK) with DelStatus, and an
            // intent with action "TaskDetails" is broadcast so other screens can refresh. The
            // confirm dialog is then closed and the activity finished.
            case "删除任务": {
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "任务删除成功");
                    Intent sendintent = new Intent();

                    DelStatus = baseBean.getStatus();
                    sendintent.putExtra("DelStatus", DelStatus);
                    setResult(-1, sendintent);
                    sendintent.setAction("TaskDetails");
                    sendBroadcast(sendintent);
                    if (velvoVexDetermineDialog != null && velvoVexDetermineDialog.isShowing()) {
                        velvoVexDetermineDialog.dismiss();
                    }
                    AppManager.getAppManager().finishActivity(TaskDetailsActivity.this);
                } else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
            }
            break;

            // Success marks the task as followed (isColl 1) and records that the follow state
            // changed.
            case "关注任务": {
                if (baseBean.getStatus() == 0) {
                    task_details_coll.setChecked(true);
                    taskDetailsBean.setIsColl(1);
                    task_coll = true;
                } else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
            }
            break;

            case "取消关注任务": {
                if (baseBean.getStatus() == 0) {
                    task_details_coll.setChecked(false);
                    // Unfollow stores 2, not 0. onClick treats any value other than 1 as not
                    // followed, so the next tap follows again.
                    taskDetailsBean.setIsColl(2);
                    task_coll = true;
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
            }
            break;

        }


    }

    //参与任务微信支付
    private int getWeixinPayCount(String Money) {
        int WeixinCount = 0;
        if (!"0".equals(Money)) {
            double Count = Double.parseDouble(Money);
            Count = Count * 100;
            WeixinCount = (int) Math.round(Count);
        }
        return WeixinCount;
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the loading dialog; showing it is left to showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // One Intent per click, used by the image-viewer and sign-up-list branches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.task_datails_left:
                Back();
                break;
            case R.id.participate_submit: {
                // A join is considered only while the status is "任务进行中". It is refused for the
                // poster and goes ahead only if not yet joined and Sur is positive. Only a money
                // string of exactly "0.0" takes the free path; any other string opens the payment
                // popup.
                if (taskDetailsBean.getExamine().equals("任务进行中")) {
                    if (taskDetailsBean.getUid() == firshUserBean.getUid()) {
                        ToastUtil.showToast(this, "您不能参与自己的任务哦");
                    } else {
                        if (taskDetailsBean.getPickit() == 0 && Sur > 0 && taskDetailsBean.getUid() != firshUserBean.getUid()) {
                            if (taskDetailsBean.getMoney().equals("0.0")) {
                                taskDetailsPresenter.add_idolk_accep(firshUserBean.getUid(), taskDetailsBean.getTid());
                            } else {
                                setPayPopwindow(v);
                            }
                        } else {
                            // When both conditions fail, the already-joined message takes priority
                            // over the task-full message.
                            if (taskDetailsBean.getPickit() != 0) {
                                ToastUtil.showToast(this, "您已参与该任务");
                            } else {
                                ToastUtil.showToast(this, "此任务人数已满，快去抢其他任务吧。");
                            }
                        }
                    }
                }
            }
            break;
            case R.id.task_datails_Bgimage: {
                intent.setClass(this, PictureViewActivity.class);
                intent.putStringArrayListExtra("pic", (ArrayList<String>) stringList);
                intent.putExtra("pic_postion", 0);
                startActivity(intent);
            }
            break;
            case R.id.task_datails_sare:starePopwindow(v);
            break;
            case R.id.task_details_coll:{//关注
                // Toggles based on the stored state. The replies arrive as "取消关注任务" or "关注任务",
                // which update the checkbox and isColl.
                if (taskDetailsBean.getIsColl() == 1) {//删除关注
                    taskDetailsPresenter.delTaskColl(BaseAppction.firshUserBean.getUid(), taskDetailsBean.getTid());
                } else {
                    taskDetailsPresenter.addTaskColl(BaseAppction.firshUserBean.getUid(), taskDetailsBean.getTid());
                }
            }
            break;
            case R.id.task_SignUpRadio: {//报名列表
                // The sign-up list opens only when at least one person has joined.
                if(taskDetailsBean.getCycount()>0) {
                    intent.setClass(this, TasksignUpActivity.class);
                    intent.putExtra("tid", taskDetailsBean.getTid());
                    startActivity(intent);
                }else{
                    ToastUtil.showToast(this,"暂无报名列表");
                }
            }
            break;
            case R.id.task_datails_del: {//删除任务
                DelTaskDialog();
            }
            break;
        }

    }

    /**
     * Broadcasts action "FollowTaskFragment" carrying task_coll, then finishes through AppManager,
     * which registered this activity in onCreate.
     */
    public void Back() {
        Intent intent = new Intent();
        intent.putExtra("task_coll", task_coll);
        intent.setAction("FollowTaskFragment");
        sendBroadcast(intent);
        AppManager.getAppManager().finishActivity(TaskDetailsActivity.this);
    }

    //拦截物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's ACTION_DOWN so the default finish does not run and the broadcast
        // in Back is still sent.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The share popup is inflated once and reused, but its click listeners are set again on each
     * show, replacing the previous ones. noView is the backdrop area, and tapping it closes the
     * popup.
     */
    private void starePopwindow(View view) {
        if (stareWindow == null) {
            stareView = getLayoutInflater().inflate(R.layout.stare_popwindow_layout, null);
            weibo_stare = (LinearLayout) stareView.findViewById(R.id.weibo_stare);
            weixin_stare = (LinearLayout) stareView.findViewById(R.id.weixin_stare);
            weixin_peng_stare = (LinearLayout) stareView.findViewById(R.id.weixin_peng_stare);
            qq_stare = (LinearLayout) stareView.findViewById(R.id.qq_stare);
            noView = stareView.findViewById(R.id.no_View);
            stareWindow = new PopupWindow(stareView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        }

        stareWindow.setFocusable(true);
        stareWindow.setOutsideTouchable(true);
        stareWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        stareWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        stareWindow.showAsDropDown(view, 0, 0);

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
                // A Weibo share always includes both the text and the bundled image.
                sendMessageToWb(true, true);
            }
        });
        weixin_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeixin(true);

            }
        });
        weixin_peng_stare.setOnClickListener(new View.OnClickListener() {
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
     * 微博
     */
    private void initWeiBo() {
        // 创建微博 SDK 接口实例
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // 快速集成（Activity中实现微博sdk的回调，在回调中调用分享的回调方法 ）
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    // 在 onNewIntent 中调用 WbShareHandler 处理分享结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns the share result as a new intent to this activity. doResultIntent passes
        // it on to onWbShareSuccess, onWbShareCancel or onWbShareFail.
        shareHandler.doResultIntent(intent, this);
    }

    /*
     * @param text    是否分享文本
     * @param image   是否分享图片
     */
    private void sendMessageToWb(boolean text, boolean image) {
        sendMultiMessage(text, image);
    }



    /**
     * 创建多媒体（图片+文字）消息对象并发送到微博
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {

        // Each flag decides whether its part is attached. A message with neither part is still
        // sent.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this);
        }

        // 发送请求消息到微博，唤起微博分享界面
        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The body is the task text, the title names the poster, and the link points to the share
        // page for this task and the current user.
        textObject.text = taskDetailsBean.getTtext();
        textObject.title = "来自 @" + taskDetailsBean.getUname() + " 的任务";
        textObject.actionUrl = StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&tid=" + taskDetailsBean.getTid();
        return textObject;
    }

    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        // The image is a bundled resource, not the task's own picture.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sare);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 分享链接到微信
     *
     * @param isF true 分享给好友，false 分享到朋友圈
     */
    private void ShareWeixin(boolean isF) {
        WXWebpageObject webpage = new WXWebpageObject();
        // WeChat shares a link card: the title is the task text, the description names the poster,
        // and the thumbnail comes from the bundled resource.
        webpage.webpageUrl = StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&tid=" + taskDetailsBean.getTid();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = taskDetailsBean.getTtext();
        msg.description = "来自 @" + taskDetailsBean.getUname() + " 的动态";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.sare);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type followed by the current time in milliseconds, which
        // makes consecutive requests distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isF ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseAppction.iwxapi.sendReq(req);
    }

    //构造唯一表示
    private String buildTransaction(final String type) {
        // With a null type, only the millisecond count is returned.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * qq分享
     */

    private void shareToQQ() {

        // A fresh Bundle is built for each share. The title, summary and link mirror the WeChat
        // share, while the image is a fixed web address.
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", taskDetailsBean.getTtext());//标题
        params.putString("summary", "来自 @" + taskDetailsBean.getUname() + " 的动态");//摘要

        params.putString("targetUrl", StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&tid=" + taskDetailsBean.getTid());//内容地址
        params.putString("imageUrl", "http://taskshare.example/images/283774111051270869.png");//网络图片地址
        params.putString("cflag", "其它附加功能");
        // The outcome is reported to a new QQstareLinter.
        BaseAppction.tencent.shareToQQ(this, params, new QQstareLinter());//分享回调
    }

    /**
     * Every outcome closes the share popup. Only a completed share reports it to the server
     * through otherPresenter.share with the current user id.
     */
    class QQstareLinter implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            otherPresenter.share("" + BaseAppction.firshUserBean.getUid());
            ToastUtil.showToast(TaskDetailsActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(TaskDetailsActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(TaskDetailsActivity.this, "分享取消");
        }
    }

    /**
     * 微博分享回调
     */
    @Override
    public void onWbShareSuccess() {
        // Same as the QQ success path: close the popup and record the share for the current user.
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        otherPresenter.share("" + BaseAppction.firshUserBean.getUid());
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

    VelvoVexDetermineDialog velvoVexDetermineDialog = null;

    private void DelTaskDialog() {
        // A new dialog is built each time the icon is tapped. "确定" does not close it itself; on
        // success it is dismissed and the activity finishes, and on failure the dialog stays open.
        velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("你确定要删除这个任务吗？");
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Sends the task id and the poster's id. The reply is handled under "删除任务".
                taskDetailsPresenter.delIdolTask(taskDetailsBean.getTid(), taskDetailsBean.getUid());
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
        velvoVexDetermineDialog.show();
    }

    /**
     * Starts at 0, but the first build of the payment popup calls isPayType(2), so balance is the
     * preselected method.
     */
    private int PayType = 0;//支付方式(0为支付宝,1为微信,2为余额)

    private PopupWindow PayPopwindow, YuePopwindow;
    private View PayView, no_View, no_Data_View;
    private ImageView colse_PayWindow, clear_Popwindow;

    private LinearLayout pay_Zhifubao, pay_Weixin, pay_Yue;
    private RadioButton pay_ZhifubaonRedio, pay_WeixinRedio, pay_YueRedio;
    private List<RadioButton> radioButtons;
    private PayPassView payPassView;
    private TextView pay_MoneyCount, login_submit, ForgetPass;
    private String UserPayPass;//用户支付密码

    /**
     * The popup is built once. The amount text is set only at that first build, and the Alipay and
     * WeChat rows are hidden there, leaving balance as the visible choice. Click listeners are
     * attached again on every show.
     */
    private void setPayPopwindow(View view) {
        if (PayPopwindow == null) {
            radioButtons = new ArrayList<>();
            PayView = getLayoutInflater().inflate(R.layout.select_pay_pop, null);
            no_Data_View = PayView.findViewById(R.id.no_Data_View);
            pay_MoneyCount = (TextView)PayView. findViewById(R.id.pay_MoneyCount);
            colse_PayWindow = (ImageView) PayView.findViewById(R.id.colse_PayWindow);
            login_submit = (TextView)PayView. findViewById(R.id.login_submit);

            pay_Zhifubao = (LinearLayout)PayView. findViewById(R.id.pay_Zhifubao);
            pay_Weixin = (LinearLayout)PayView. findViewById(R.id.pay_Weixin);
            pay_Yue = (LinearLayout)PayView. findViewById(R.id.pay_Yue);

            pay_ZhifubaonRedio = (RadioButton)PayView. findViewById(R.id.pay_ZhifubaonRedio);
            pay_WeixinRedio = (RadioButton) PayView.findViewById(R.id.pay_WeixinRedio);
            pay_YueRedio = (RadioButton) PayView.findViewById(R.id.pay_YueRedio);

            radioButtons.add(pay_ZhifubaonRedio);
            radioButtons.add(pay_WeixinRedio);
            radioButtons.add(pay_YueRedio);

            // The amount is shown as the raw money string, after a currency sign.
            pay_MoneyCount.setText("￥"+taskDetailsBean.getMoney());

            PayPopwindow = new PopupWindow(PayView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            //支付宝
            pay_Zhifubao.setVisibility(View.GONE);
            //微信
            pay_Weixin.setVisibility(View.GONE);
            isPayType(2);
        }

        PayPopwindow.setFocusable(true);
        PayPopwindow.setOutsideTouchable(true);
        PayPopwindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        PayPopwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        PayPopwindow.showAsDropDown(view, 0, 0);


        pay_Zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(0);
            }
        });
        pay_ZhifubaonRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(0);
            }
        });
        pay_Weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(1);
            }
        });
        pay_WeixinRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(1);
            }
        });
        pay_Yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(2);
            }
        });
        pay_YueRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPayType(2);
            }
        });
        colse_PayWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                }
            }
        });
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on PayType. Alipay receives the yuan string unchanged. WeChat
                // receives whole fen from getWeixinPayCount. Balance receives yuan times 100 as a
                // double string, for example "12.5" becomes "1250.0".
                if(PayType==0) {//支付宝
                    taskDetailsPresenter.getOrderInfoByAliPay(firshUserBean.getUid(),taskDetailsBean.getTid(),""+taskDetailsBean.getTtitle(),taskDetailsBean.getMoney());
                }else if(PayType==1){//微信
                   int Money=getWeixinPayCount(taskDetailsBean.getMoney());
                    taskDetailsPresenter.WXpay_Circleitem_task(firshUserBean.getUid(),taskDetailsBean.getTid(),""+taskDetailsBean.getTtitle(),""+Money);
                }else{//余额
                    double payPick=Double.parseDouble(taskDetailsBean.getMoney())*100;
                    taskDetailsPresenter.MePay_pick(BaseAppction.firshUserBean.getUid(),taskDetailsBean.getTid(),""+payPick,taskDetailsBean.getTid());
                }
            }
        });
    }


    //选择支付方式
    private void isPayType(int pos) {
        // The list order (Alipay, WeChat, balance) matches PayType codes 0, 1 and 2. Exactly the
        // chosen button is checked. A position outside 0-2 unchecks all three and leaves PayType
        // unchanged.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (pos == i) {
                radioButtons.get(i).setChecked(true);
                PayType = i;
            } else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }

    @Override
    public void Pay(int state) {
        switch (state){
            case 0:{
                ToastUtil.showToast(this,"任务参与成功");
                taskDetailsBean.setPickit(1);
                taskDetailsBean.setCycount(taskDetailsBean.getCycount() + 1);
                task_detais_Progress.setProgress(taskDetailsBean.getCycount());
                setData(taskDetailsBean);
                if (PayPopwindow != null && PayPopwindow.isShowing()) {
                    PayPopwindow.dismiss();
                    if (YuePopwindow != null && YuePopwindow.isShowing()) {
                        YuePopwindow.dismiss();
                        payPassView.DelPass();
                    }
                }
                break;
            }
            case -1:
                ToastUtil.showToast(this,"支付失败");
                break;
            case -2:
                ToastUtil.showToast(this,"您已取消支付");
                break;
        }
    }
}
