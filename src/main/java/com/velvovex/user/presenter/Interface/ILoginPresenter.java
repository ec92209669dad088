package com.velvovex.user.presenter.Interface;

import android.app.Activity;

import com.velvovex.tools.network.RequestOnListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.UiError;

/**
 * 登录Presenter层接口。QQ、微博的SDK监听通过 OnError(UiError)、OnError(WbConnectErrorMessage)
 * 和 cancel() 把结果交回。
 */
public interface ILoginPresenter extends RequestOnListener {

    /**
     * LoginType: "weibo", "weixin", "qq" or "user".
     */
    void Login(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, Activity context, String phone_bid);

    /**
     * 直接请求登录接口
     */
    void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid);

    /**
     * QQ登录失败
     */
    void OnError(UiError uiError);

    /**
     * 第三方登录取消
     */
    void cancel();

    /**
     * 微博登录失败
     */
    void OnError(WbConnectErrorMessage wbConnectErrorMessage);
}
