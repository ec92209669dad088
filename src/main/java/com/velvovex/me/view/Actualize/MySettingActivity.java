/*
 * Runs the user's settings screen, which shows a profile header and the image cache size, opens
 * other settings screens, shares a download page, and logs out. onCreate finds the views, sets the
 * click listeners, builds two presenters and sets up the Weibo share handler. onResume refreshes
 * the header from the shared user bean every time the screen returns. Shares go out through the
 * Weibo, WeChat and QQ SDKs, and results come back through WbShareCallback, QQstareLinter and
 * onActivityResult. Logout takes two steps: the confirm dialog asks mySettingPrepenter to call the
 * server, and only a status-0 reply in OnSucceedList clears local data.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.home.presenter.Actualize.OtherPresenter;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;
import com.velvovex.me.presenter.Actualize.MySettingPrepenter;
import com.velvovex.me.presenter.Interface.IMySettingPrepenter;
import com.velvovex.me.view.Interface.IMySettingView;
import com.velvovex.otherActivity.HelpCenterActivity;
import com.velvovex.otherActivity.UserprotocolActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.glideUtil.ImageCatchUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.tools.view.Util;
import com.velvovex.user.view.Actualize.LoginActivity;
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

import java.util.List;

/**
 * Implements both presenter view interfaces, so mySettingPrepenter and otherPresenter report to
 * the same OnError, OnSucceedList, showProgress and showLoading methods; WbShareCallback receives
 * Weibo share outcomes.
 */
public class MySettingActivity extends BasePermissionActivity implements IMySettingView ,IOtherView,View.OnClickListener, WbShareCallback {
    /**
     * Tapping this view from the share popup layout closes the popup; its listener is set in
     * starePopwindow.
     */
    private View noView;
    private IMySettingPrepenter mySettingPrepenter;
    private LinearLayout my_setting_update_context;
    private LinearLayout my_setting_address;
    private CircleImageView my_user_portrait;
    private ImageView base_title_back;
    private TextView base_title_name;
    /**
     * Holds the launching intent from onCreate; onClick declares a local of the same name that
     * hides this field.
     */
    private Intent intent=null;
    private TextView userName;
    private ImageView identity_logo;
    private RelativeLayout user_setting_clear_cache;
    private RelativeLayout user_setting_user_protocol;
    private RelativeLayout user_setting_help_center;
    private RelativeLayout user_setting_user_service;
    private RelativeLayout user_setting_share,feedback_layout;
    private RelativeLayout my_user_accountsecurity;
    private RelativeLayout about_us_Layout;
    private TextView user_setting_cache;
    /**
     * Refers to the object that BaseAppction.firshUserBean held at onCreate; onResume reads the
     * name, image and state from it.
     */
    private FirshUserBean firshUserBean;
    private FirshUserDao firshUserDao;
    private Button ExitLogin;
    private BaseBean baseBean;
    private Activity mActivity;
    private LoadingDialog.Builder builder;
    /**
     * Created once in onCreate from builder; showLoading shows it and showProgress(false) hides
     * it.
     */
    private LoadingDialog dialog;
    /**
     * Built on the first share tap and reused afterwards; onResume and every share callback
     * dismiss it if it is showing.
     */
    private PopupWindow stareWindow;
    private LinearLayout weibo_stare,weixin_stare,weixin_peng_stare,qq_stare;

    /**
     * Set in initWeiBo; sendMultiMessage and onNewIntent both use it, so they depend on onCreate
     * having run.
     */
    WbShareHandler shareHandler=null;
    private View stareView;
    private IOtherPresenter otherPresenter;
    /**
     * Replaced with a new Bundle on each QQ share.
     */
    private  Bundle params ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_user_setting);
        // Registering with AppManager lets finishAllActivity in ExitLogin close this screen along
        // with the others.
        AppManager.getAppManager().addActivity(this);
        mActivity = this;
        intent=getIntent();
        // onResume uses this reference without a null check, so a user bean must already be set in
        // BaseAppction before this screen opens.
        firshUserBean=BaseAppction.firshUserBean;
        firshUserDao=new FirshUserDao(this);
        builder=new LoadingDialog.Builder(this);
        dialog=builder.create();
        mySettingPrepenter=new MySettingPrepenter(this);
        otherPresenter=new OtherPresenter(this,this);
        // initView must come first, because setOpation and initData use the fields it fills.
        initView();setOpation();initData();
        ToolsUtil.highApiEffects(this);
        // Sets up shareHandler, which onNewIntent needs when the Weibo SDK sends its result back.
        initWeiBo();
    }

    /**初始化控件*/
    private void initView() {
        identity_logo= (ImageView)findViewById(R.id.identity_logo);
        about_us_Layout= (RelativeLayout)findViewById(R.id.about_us_Layout);
        my_setting_update_context= (LinearLayout) findViewById(R.id.my_setting_update_context);
        my_user_accountsecurity= (RelativeLayout) findViewById(R.id.my_user_accountsecurity);
        my_setting_address= (LinearLayout)findViewById(R.id.my_setting_address);
        my_user_portrait= (CircleImageView)findViewById(R.id.my_user_portrait);
        base_title_back= (ImageView)findViewById(R.id.base_title_back);
        base_title_name= (TextView)findViewById(R.id.base_title_name);
        user_setting_clear_cache= (RelativeLayout) findViewById(R.id.user_setting_clear_cache);
        userName= (TextView) findViewById(R.id.user_name);
        user_setting_cache= (TextView) findViewById(R.id.user_setting_cache);
        ExitLogin=(Button)findViewById(R.id.ExitLogin);
        feedback_layout=(RelativeLayout)findViewById(R.id.feedback_layout);
        user_setting_share= (RelativeLayout) findViewById(R.id.user_setting_share);
        user_setting_user_protocol= (RelativeLayout) findViewById(R.id.user_setting_user_protocol);
        user_setting_help_center= (RelativeLayout) findViewById(R.id.user_setting_help_center);
        user_setting_user_service= (RelativeLayout) findViewById(R.id.user_setting_user_service);
    }

     /**设置控件监听*/
    public void setOpation(){
        my_setting_update_context.setOnClickListener(this);
        my_user_accountsecurity.setOnClickListener(this);
        my_setting_address.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        user_setting_clear_cache.setOnClickListener(this);
        ExitLogin.setOnClickListener(this);
        about_us_Layout.setOnClickListener(this);
        feedback_layout.setOnClickListener(this);
        user_setting_share.setOnClickListener(this);
        user_setting_user_protocol.setOnClickListener(this);
        user_setting_help_center.setOnClickListener(this);
        user_setting_user_service.setOnClickListener(this);
    }

    /**初始化数据*/
    public void initData(){
        base_title_name.setText("设置");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The concatenation turns whatever getUname returns into a String before it is displayed.
        userName.setText(""+firshUserBean.getUname());
        // With an image URL, Glide loads it circle-cropped, using default_icon as the placeholder
        // and on error; without one, default_icon itself goes through the same circle transform,
        // so both cases look alike.
        if(firshUserBean.getUimg() != null) {
            Glide.with(mActivity).load(firshUserBean.getUimg())
                    .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mActivity)).diskCacheStrategy(DiskCacheStrategy.ALL
                    ).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon
                    )).into(my_user_portrait);
        } else {
            Glide.with(mActivity).load(R.mipmap.default_icon)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mActivity)).diskCacheStrategy(DiskCacheStrategy.ALL
                    ).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon
                    )).into(my_user_portrait);
        }
        ToolsUtil.setUstateBig(this,identity_logo,firshUserBean.getUstate());
        // The size is read again on each resume, so the label matches the cache after clears made
        // here or on other screens.
        user_setting_cache.setText(ImageCatchUtil.getInstance().getCacheSize());
        // Keeps the share popup from still being open when the screen comes back from another
        // activity.
        if (stareWindow!=null&&stareWindow.isShowing()){
            stareWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case sets its own target class; only the profile case adds an extra, the user bean
        // under "fanbean", which putExtra accepts only as a Serializable or Parcelable.
        Intent intent =new Intent();
        switch (view.getId()){
            case R.id.base_title_back:
                finish();
                break;
            case R.id.my_setting_update_context:
            // 进入用户资料页面
                intent.setClass(MySettingActivity.this,MyUserDataActivity.class);
                intent.putExtra("fanbean",firshUserBean);
                startActivity(intent);
                break;
            case R.id.my_setting_address:
            //进入 我的地址设置页面
                intent.setClass(MySettingActivity.this,MyAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.my_user_accountsecurity:
                //进入我的用户账户安全页面
                intent.setClass(MySettingActivity.this,MyUserAccountsecurityActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_layout:
                //跳转到意见反馈页面
                intent.setClass(MySettingActivity.this,FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setting_clear_cache:
                // The cache is not cleared yet; show() first asks the user to confirm.
                show();
                break;
            case R.id.user_setting_help_center:
                 intent.setClass(this,HelpCenterActivity.class);
                 startActivity(intent);
                break;
            case R.id.user_setting_share:
                 starePopwindow(view);
                break;
            case R.id.user_setting_user_protocol:
                 intent.setClass(this,UserprotocolActivity.class);
                 startActivity(intent);
                break;
            case R.id.user_setting_user_service:
                 intent.setClass(this, ContactServiceActivity.class);
                 startActivity(intent);
                break;
            case R.id.about_us_Layout:
                intent.setClass(this,AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ExitLogin:
                // The dialog only starts the logout request; local data stays until the server
                // replies.
                ShowExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 打开分享的弹出窗口
     * */
    private void starePopwindow(View view) {
           // The popup view and window are built only on the first call; later calls reuse them
           // and just set their properties and listeners again.
           if (stareWindow==null){
               stareView= getLayoutInflater().inflate(R.layout.stare_popwindow_layout,null);
               weibo_stare=(LinearLayout)stareView.findViewById(R.id.weibo_stare);
               weixin_stare=(LinearLayout)stareView.findViewById(R.id.weixin_stare);
               weixin_peng_stare=(LinearLayout)stareView.findViewById(R.id.weixin_peng_stare);
               qq_stare=(LinearLayout)stareView.findViewById(R.id.qq_stare);
               noView=stareView.findViewById(R.id.no_View);
               // MATCH_PARENT in both directions makes the popup cover the whole window, and true
               // makes it focusable.
               stareWindow=new PopupWindow(stareView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
           }
        stareWindow.setFocusable(true);
        stareWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background for outside touches and Back
        // to dismiss it.
        stareWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Places the full-screen popup centred over the window that holds the tapped view.
        stareWindow.showAtLocation(view, Gravity.CENTER, 0,0);
        stareWindow.showAsDropDown(view,0,0);
        // setOnClickListener replaces any earlier listener, so setting these again on each open
        // does not stack handlers.
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stareWindow!=null&&stareWindow.isShowing()){
                    stareWindow.dismiss();
                }
            }
        });
        weibo_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends to Weibo with both the text part and the image part.
                sendMessageToWb(true,true);
            }
        });
        weixin_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the chat-session scene; the next listener passes false, which
                // selects the timeline.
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
            public void onClick(View view) {
                shareToQQ();
            }
        });
    }

    /**
     * 分享到微信好友或朋友圈
     */

    private void ShareWeixin(boolean isF) {
        // Builds a web-page message with a fixed link, title and description, and a thumbnail
        // decoded from R.mipmap.sare.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/html/download.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        msg.description = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.sare);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a unique transaction id, for example "webpage" plus a clock
        // reading of 12345 gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // isF true gives WXSceneSession and false gives WXSceneTimeline.
        req.scene =isF? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        // Sends the request through the app-wide API object held in BaseAppction.
        BaseAppction.iwxapi.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count as text; any other type is used as a
        // prefix to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System. currentTimeMillis();
    }
    /**
     *   初始化微博分享
     * */
    private void initWeiBo() {
        // Registers the SDK with the app key, redirect URL and permission scope list before the
        // share handler is created.
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        // Registers the handler with the SDK, which is done once here before any share is sent.
        shareHandler.registerApp();
    }
    /**
     *  onNewIntent 时也要调用 {@link WbShareHandler#doResultIntent(Intent, WbShareCallback)}
     *  当 SDK 发出 Intent 调用时，会收Response 回调。根据调用发送的 Intent 判断
     * */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returned intent to the handler, which calls onWbShareSuccess, onWbShareCancel
        // or onWbShareFail on this activity.
        shareHandler.doResultIntent(intent, this);
    }
    /**
     *     微博分享
     */
    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        // Passes both flags on unchanged; the only caller shown passes true for both.
        sendMultiMessage(hasText, hasImage);
    }
    /**
     * 支持分享多种信息share
     */

    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Each part is added only when its flag is set, so with both flags false the message
        // carries neither.
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this);
        }
        // The outcome of this share comes back later through onNewIntent, not as a return value.
        shareHandler.shareMessage(weiboMessage, false);
    }
    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The text embeds the same download link that actionUrl points to.
        textObject.text = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！http://share.example/html/download.html";
        //配置title在qq等第三方平台点击消息的标题
        textObject.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        textObject.actionUrl = "http://share.example/html/download.html";
        return textObject;
    }
    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        // Uses the same mipmap resource that the WeChat share uses as its thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sare);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
    /**
     * 分享信息到QQ
     * */
    private void shareToQQ() {
          // A fresh Bundle is stored in params on each call, so no values carry over from an
          // earlier share.
          params = new Bundle();
         params.putInt("req_type", 1);
         params.putString("title", "VelvoVex：偶像养成平台，你也来试试吧！");
         params.putString("summary",  "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！");
         params.putString("targetUrl",  "http://share.example/html/download.html");
         params.putString("imageUrl", "http://share.example/images/283774111051270869.png");
         params.putString("cflag",  "其它附加功能");
         // A new listener instance receives this share's result callbacks.
         BaseAppction.tencent.shareToQQ(mActivity, params, new QQstareLinter());
    }

    /**
     * Handles QQ share results; every callback first closes the share popup, then shows a toast,
     * and only onComplete reports the share to otherPresenter with the current user id.
     */
    class QQstareLinter implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (stareWindow!=null&&stareWindow.isShowing()){
                stareWindow.dismiss();
            }
            // Reads the user from BaseAppction at callback time rather than from the firshUserBean
            // field.
            otherPresenter.share(""+BaseAppction.firshUserBean.getUid());
            ToastUtil.showToast(MySettingActivity.this,"分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            if (stareWindow!=null&&stareWindow.isShowing()){
                stareWindow.dismiss();
            }
            ToastUtil.showToast(MySettingActivity.this,"分享失败");
        }

        @Override
        public void onCancel() {
            if (stareWindow!=null&&stareWindow.isShowing()){
                stareWindow.dismiss();
            }
            ToastUtil.showToast(MySettingActivity.this,"分享取消");

        }
    }
    /**    * 弹出提示框*/
    private void ShowExitDialog() {
        // Declared final so the anonymous No listener can refer to the dialog and dismiss it.
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("您确定要退出登录吗？");
        velvoVexDetermineDialog.show();
        velvoVexDetermineDialog.setYesOnclickListener("确定",new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Sends the user id and the JPush registration id to the server through the
                // presenter; the local logout waits for OnSucceedList.
                mySettingPrepenter.editLogin( firshUserBean.getUid(),BaseAppction.JPushRegisterID);
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
               // Dismisses only while the dialog is showing.
               if(velvoVexDetermineDialog.isShowing()){
                   velvoVexDetermineDialog.dismiss();
               }
            }
        });
    }

    /** 退出登录 */
    private void ExitLogin(){
        // Deletes the stored user record, clears the UserToken preferences, opens LoginActivity,
        // and then finishes every activity registered with AppManager, this one included.
        firshUserDao.DelFanDataBean();
        SharedPreferences userSettings = getSharedPreferences("UserToken", 0);
        SharedPreferences.Editor editor = userSettings.edit();
         editor.clear();
         // commit writes synchronously, so the cleared token is already saved before the login
         // screen starts.
         editor.commit();
         // LoginActivity is started before the existing activities are finished.
         Intent intent =new Intent(this,LoginActivity.class);
         startActivity(intent);
         AppManager.getAppManager().finishAllActivity();
    }
    /**清除缓存的方法*/
    private void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清空缓存");
        builder.setMessage("是否要清空缓存？");
        // The empty listener just lets the button close the dialog, because AlertDialog buttons
        // dismiss it by themselves.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clears all three caches through ImageCatchUtil; the label is then set to "0.0KB"
                // without measuring again, and onResume reads the real size later.
                ImageCatchUtil.getInstance().clearImageAllCache();
                ImageCatchUtil.getInstance().clearImageDiskCache();
                ImageCatchUtil.getInstance().clearImageMemoryCache();
                user_setting_cache.setText("0.0KB");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onWbShareSuccess() {
        // Handles Weibo success the same way as QQ onComplete: close the popup, report the share,
        // show a toast.
        if (stareWindow!=null&&stareWindow.isShowing()){
            stareWindow.dismiss();
        }
        otherPresenter.share(""+BaseAppction.firshUserBean.getUid());
        ToastUtil.showToast(MySettingActivity.this,"分享成功");
    }
    @Override
    public void onWbShareCancel() {
        // On cancel or failure, only the popup is closed and a toast is shown; nothing is reported
        // to the presenter.
        if (stareWindow!=null&&stareWindow.isShowing()){
            stareWindow.dismiss();
        }
        ToastUtil.showToast(MySettingActivity.this,"分享取消");
    }
    @Override
    public void onWbShareFail() {
        if (stareWindow!=null&&stareWindow.isShowing()){
            stareWindow.dismiss();
        }
        ToastUtil.showToast(MySettingActivity.this,"分享失败");
    }

    /**
     * Shared by both presenters; String.valueOf keeps the log call working when the message is
     * null, and the user sees a generic network error toast.
     */
    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",String.valueOf(e.getMessage()));
        ToastUtil.showToast(this,"网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
         // The cast expects every single-object result that reaches this method to be a BaseBean.
         baseBean= (BaseBean) bean;
         switch (ReqType){
             // Only the logout request type is handled: status 0 runs ExitLogin, and any other
             // status shows the server's message; other ReqType values fall to default.
             case "退出登录":
                 if(baseBean.getStatus()==0){
                     ExitLogin();
                 }else {
                     ToastUtil.showToast(this,baseBean.getMessage());
                 }
                 break;
             default:
                 break;
         }
    }

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) has no effect; the loading dialog is shown only through showLoading.
        if( !enable ) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /** 把QQ分享的返回结果交给Tencent SDK处理 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned data to the Tencent SDK with a new QQstareLinter, so QQ share
        // results arrive in its callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQstareLinter());
        if (requestCode == 10100) {
            if (requestCode == 10103 || requestCode == 11104
                    || requestCode == 10103) {
                Tencent.handleResultData(data, new QQstareLinter());
            }
        }
    }


}
