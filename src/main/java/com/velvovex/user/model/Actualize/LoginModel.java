/*
 * Starts a login either through a third-party SDK (Weibo, WeChat, QQ) or through the app's own
 * login request, chosen by a type string. The third-party flows give the presenter to SDK
 * listeners, which report back on their own. The account login sends an RxJava request off the
 * main thread and delivers its result or error to the presenter on the main thread. The presenter
 * is held in a static field, so callbacks go to the presenter passed to the most recently
 * constructed model.
 */
package com.velvovex.user.model.Actualize;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.QQUiListener;
import com.velvovex.tools.network.RequestService;
import com.velvovex.tools.network.SelfWbAuthListener;
import com.velvovex.user.model.Interface.ILoginModel;
import com.velvovex.user.presenter.Interface.ILoginPresenter;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel implements ILoginModel {
    /**
     * Static and reassigned by each constructor, so all instances and the SDK listeners report to
     * the last presenter passed in.
     */
    public static ILoginPresenter loginPresenter;
    private Context context;
    public static SsoHandler mSsoHandler;

    public LoginModel(ILoginPresenter loginPresenter, Context context) {
        LoginModel.loginPresenter = loginPresenter;
        this.context = context;
    }

    @Override
    public void Login(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, Activity context, String phone_bid) {
        // A type that matches no case falls through without starting anything, and a null type
        // throws NullPointerException at the switch.
        switch (LoginType) {
            case "weibo":
                // Each Weibo login creates a new handler, which replaces the previous one in this
                // public static field.
                mSsoHandler = new SsoHandler(context);
                mSsoHandler.authorize(new SelfWbAuthListener(loginPresenter, context));
                break;
            case "weixin":
                setWXLogin();
                break;
            case "qq":
                BaseAppction.tencent.login(context, "all", new QQUiListener(loginPresenter, context));
                break;
            case "user":
                // The account login always sends "1" as the login type, whatever LoginType held.
                getLogin(userPhone, userPwd, "1", uqqid, uname, usex, uimg, phone_bid);
                break;
        }

    }

    private void setWXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        BaseAppction.iwxapi.sendReq(req);

    }

    @Override
    public void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid) {

        RequestService initData = ToolsUtil.initData();
        // The network work runs on the IO scheduler, and the callbacks are moved to the main
        // thread so the presenter can update views.
        initData.getLogin(userPhone, userPwd, LoginType, uqqid, uname, usex, uimg, phone_bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<FanUserBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<FanUserBean> FanUserBean) {
                        loginPresenter.OnSucceedList(FanUserBean, "登录");
                    }
                });
    }
}
