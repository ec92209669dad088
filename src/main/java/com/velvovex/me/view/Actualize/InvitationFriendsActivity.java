/*
 * Shows the invitation-task screen. It reads a DailyTaskBean from the launching intent to print
 * the reward per invitee and the invite limit, and splits the user's own invitation code into one
 * character per cell of a horizontal list. Four share buttons send the same fixed title, text and
 * download link to WeChat (chat or timeline), Weibo or QQ. Weibo results return through
 * onNewIntent and the WbShareCallback methods, and QQ results through onActivityResult and
 * QQstareLinter. On a reported success, either path asks the presenter to record the share for the
 * current uid.
 */
package com.velvovex.me.view.Actualize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.InvitationFriendsAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.home.presenter.Actualize.OtherPresenter;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;
import com.velvovex.tools.ToolsUtil;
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

import java.util.List;

public class InvitationFriendsActivity extends BaseActivity implements IOtherView, View.OnClickListener, WbShareCallback {
    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;
    private Intent sendIntent;
    private DailyTaskBean dailyTaskBean;
    private IOtherPresenter otherPresenter;
    private RecyclerView invitationRecy;
    private InvitationFriendsAdapter invitationFriendsAdapter;
    private TextView msgTv1, msgTv2;
    /**
     * Filled in initData from the cached user, then split into single characters for display.
     */
    private String invitaCode = "";//邀请码
    private LinearLayout weibostare, qqstare, weixinstare, weixinpengstare;

    @Override
    public void setLayoutView() {
        setContentView(R.layout.invitation_friend_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        otherPresenter = new OtherPresenter(this, this);
        sendIntent = getIntent();
        initWeiBo();
    }

    @Override
    public void initView() {
        myusertitle = findViewById(R.id.my_user_title);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
        qqstare = findViewById(R.id.qq_stare);
        weixinpengstare = findViewById(R.id.weixin_peng_stare);
        weixinstare = findViewById(R.id.weixin_stare);
        weibostare = findViewById(R.id.weibo_stare);
        msgTv2 = findViewById(R.id.msg_Tv2);
        msgTv1 = findViewById(R.id.msg_Tv1);
        invitationRecy = findViewById(R.id.invitation_Recy);
    }

    @Override
    public void setOpatin() {
        basetitleback.setOnClickListener(this);
        weibostare.setOnClickListener(this);
        qqstare.setOnClickListener(this);
        weixinpengstare.setOnClickListener(this);
        weixinstare.setOnClickListener(this);
    }

    @Override
    public void initData() {
        basetitlename.setText("邀请好友");
        // The bean is read under the key "DailyTaskBean", and the two lines below use it without a
        // null check, so the launching intent must carry it.
        if (sendIntent != null) {
            dailyTaskBean = sendIntent.getParcelableExtra("DailyTaskBean");
        }
        msgTv1.setText("1、每邀请一位好友注册成功后填写你的邀请码，你得" + dailyTaskBean.getJobsAward() + "饭票。");
        msgTv2.setText("2、最高邀请人数为" + dailyTaskBean.getJobsCount() + "人次。");
        // A null code makes length() throw. The catch below then prints the trace and the list
        // gets no adapter, so the texts show but no code cells do.
        try {
            invitaCode = BaseAppction.firshUserBean.getMyinvitationcode();// 获得邀请码
            // Each character becomes its own string. For example, code "AB12" gives
            // {"A","B","1","2"}: four adapter cells laid out left to right by the horizontal
            // LinearLayoutManager.
            String[] strings = new String[invitaCode.length()];
            for (int i = 0; i < invitaCode.length(); i++) {
                strings[i] = String.valueOf(invitaCode.charAt(i));
            }
            invitationFriendsAdapter = new InvitationFriendsAdapter(this, strings);
            invitationRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            invitationRecy.setAdapter(invitationFriendsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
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

    }

    @Override
    public void showProgress(boolean enable) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View view) {
        // Each share button id maps to one share path. The two WeChat buttons both call
        // ShareWeixin and differ only in the scene flag.
        switch (view.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.weibo_stare:
                sendMessageToWb(true, true);
                break;
            case R.id.weixin_stare:
                ShareWeixin(true);
                break;
            case R.id.weixin_peng_stare:
                ShareWeixin(false);
                break;
            case R.id.qq_stare:
                shareToQQ();
                break;
        }
    }

    /**
     * isF picks the scene: true sends to a single chat (WXSceneSession) and false posts to the
     * timeline (WXSceneTimeline). The link, title, description and sare thumbnail are fixed. The
     * request goes out through the app-wide BaseAppction.iwxapi, and no WeChat result is handled
     * in this class.
     */
    private void ShareWeixin(boolean isF) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/download.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        msg.description = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.sare);// 图片
        // WXMediaMessage carries the thumbnail as bytes in thumbData rather than as a Bitmap, so
        // the decoded resource is converted here.
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isF ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseAppction.iwxapi.sendReq(req);
    }

    /**
     * Builds a transaction id by appending the current millisecond count to the type. For example,
     * "webpage" at time 1234 gives "webpage1234", and a null type yields only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Created in initWeiBo and used by both the Weibo click path and onNewIntent, so initWeiBo
     * must run before either.
     */
    WbShareHandler shareHandler = null;

    /**
     * Installs the Weibo SDK with the app key, redirect URL and scope list, then registers the
     * share handler so shareMessage can be called later.
     */
    private void initWeiBo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    /**
     * Weibo returns the share outcome as a new intent to this activity. doResultIntent turns it
     * into a call to onWbShareSuccess, onWbShareCancel or onWbShareFail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * The click path passes both flags as true, so a Weibo post from this screen carries the text
     * and the image.
     */
    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage);
    }

    private void sendMultiMessage(boolean hasText, boolean hasImage) {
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
        // The download link appears twice: inside the post text and again as actionUrl.
        textObject.text = "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！http://share.example/download.html";
        textObject.title = "VelvoVex：偶像养成平台，你也来试试吧！";
        textObject.actionUrl = "http://share.example/download.html";
        return textObject;
    }

    /**
     * Decodes the same sare resource that ShareWeixin uses as its thumbnail.
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sare);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Rebuilt from scratch on every QQ share and read only inside shareToQQ.
     */
    private Bundle params;

    private void shareToQQ() {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "VelvoVex：偶像养成平台，你也来试试吧！");//分享的标题
        params.putString("summary", "最热门的偶像活动，最一手的偶像动态，最强的粉丝应援尽在FanStar！");//分享的摘要.
        params.putString("targetUrl", "http://share.example/download.html");//这条分享消息被好友点击后的跳转URL。
        params.putString("imageUrl", "http://share.example/image/283774111051270869.png");//分享的图片URL
        params.putString("cflag", "其它附加功能");
        // The QQ outcome comes back later through onActivityResult, which hands it to a new
        // QQstareLinter.
        BaseAppction.tencent.shareToQQ(this, params, new QQstareLinter());
    }

    /**
     * Holds no state of its own, so onActivityResult can create a new instance for each result. On
     * completion it records the share for the current uid through the presenter before the success
     * toast; errors and cancels only show a toast.
     */
    class QQstareLinter implements IUiListener {

        @Override
        public void onComplete(Object o) {
            otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
            ToastUtil.showToast(InvitationFriendsActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(InvitationFriendsActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(InvitationFriendsActivity.this, "分享取消");
        }
    }


    /**
     * Same success handling as QQstareLinter.onComplete: the uid is sent as a string so the
     * presenter can record the share.
     */
    @Override
    public void onWbShareSuccess() {
        otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
        ToastUtil.showToast(InvitationFriendsActivity.this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.showToast(InvitationFriendsActivity.this, "分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.showToast(InvitationFriendsActivity.this, "分享失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the QQ SDK so it can match its own request codes and
        // call back the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQstareLinter());
        if (requestCode == 10100) {
            if (requestCode == 10103 || requestCode == 11104 || requestCode == 10103) {
                Tencent.handleResultData(data, new QQstareLinter());
            }
        }
    }
}
