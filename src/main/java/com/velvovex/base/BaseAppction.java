/*
 * Runs once when the process starts: loads the saved user from the local database into a static
 * field, then creates the WeChat, QQ and Weibo SDK clients and starts JPush. Other code reaches
 * these clients and the current user through the public static fields, which stay set for the life
 * of the process. setFirshUserBean is an instance method that writes the shared static user, so a
 * caller needs the Application object to change it.
 */
package com.velvovex.base;

import android.app.Application;

import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局 Application：保存当前登录用户，初始化微信、QQ、微博和极光推送。
 */
public class BaseAppction extends Application {
    //微信
    public static final String WeixinAPP_ID = "YOUR_WX_APP_ID";
    public static final String WeixinAppSecret = "YOUR_WX_APP_SECRET";
    //QQ
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    //微博
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth";
    /**
     * Permissions requested during Weibo authorization, joined by commas and passed to AuthInfo.
     */
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    //当前登录用户
    public static FirshUserBean firshUserBean;
    //微信api
    public static IWXAPI iwxapi;
    //QQ
    public static Tencent tencent;
    //极光推送注册id
    public static String JPushRegisterID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        //本地保存的用户（表为空时是默认值）
        firshUserBean = new FirshUserDao(this).findSearchList();
        //微信
        iwxapi = WXAPIFactory.createWXAPI(this, WeixinAPP_ID, true);
        iwxapi.registerApp(WeixinAPP_ID);
        //QQ
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        //微博
        WbSdk.install(this, new AuthInfo(this, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
        //极光推送
        JPushInterface.init(this);
    }

    public void setFirshUserBean(FirshUserBean firshUserBean) {
        BaseAppction.firshUserBean = firshUserBean;
    }
}
