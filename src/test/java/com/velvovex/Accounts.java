/*
 * Test helpers that create accounts by driving the app's own RegisterPresenter against the backend
 * replacement, then optionally store credentials and open the home screen. register runs three
 * requests in a fixed order: code request, registration, login. Before each next step it pumps the
 * main looper until the stub view has recorded the reply for that request type. signedIn builds on
 * register by writing the token, uid and start flag into shared preferences. home and idolHome
 * build on signedIn and wait until HomeActivity has loaded the user into
 * BaseAppction.firshUserBean.
 */
package com.velvovex;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.MD5Util;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.presenter.Actualize.RegisterPresenter;
import com.velvovex.user.view.Interface.IRegisterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** 测试用：经 app 自己的注册流程在后端替身上开一个账号，并可像登录后那样保存凭证。 */
public final class Accounts {
    private Accounts() {
    }

    /** 注册并登录，返回登录结果（uid、token） */
    public static FanUserBean register(String phone, String password) throws Exception {
        // Replies keyed by request type; a later reply of the same type replaces an earlier one.
        final Map<String, BaseBean> results = new HashMap<>();
        RegisterPresenter presenter = new RegisterPresenter(new IRegisterView() {
            @Override public void showLoading() { }
            @Override public void showProgress(boolean show) { }
            @Override public void OnSucceedList(Object bean, String ReqType) { results.put(ReqType, (BaseBean) bean); }
            @Override public void OnSucceedList(List beanList, String ReqType) { }
            // Any error reported by the presenter becomes a test failure.
            @Override public void OnError(Throwable e) { throw new AssertionError(e); }
        });
        // One hash serves both registration and login, so the login matches the stored password.
        String md5 = MD5Util.generateMD5(password);
        presenter.registerService(phone);
        Loop.until(() -> results.containsKey("请求验证码"));
        // The code-request reply must have arrived first, because Backend.lastCode reads the code
        // the replacement issued for this phone.
        presenter.examineRegisterCode(phone, md5, Backend.lastCode(phone));
        Loop.until(() -> results.containsKey("注册用户"));
        presenter.getLogin(phone, md5, "1", "", "", "", "", "");
        Loop.until(() -> results.containsKey("登录"));
        return (FanUserBean) results.get("登录").getData();
    }

    /** 注册、登录，并把凭证存成登录页存的样子 */
    public static FanUserBean signedIn(String phone, String password) throws Exception {
        FanUserBean user = register(phone, password);
        SharedpreferencesUtil.setUserToken(RuntimeEnvironment.getApplication(), user.getToken());
        SharedpreferencesUtil.setUUid(RuntimeEnvironment.getApplication(), user.getUid());
        SharedpreferencesUtil.setStart(RuntimeEnvironment.getApplication(), "1");
        return user;
    }

    /** 已登录的用户进入首页：HomeActivity 的 loadUserXx 把用户放进 BaseAppction.firshUserBean */
    public static HomeActivity home(String phone, String password) throws Exception {
        final FanUserBean user = signedIn(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Matching the uid rules out a user left in the static field by an earlier account in the
        // same process.
        Loop.until(() -> BaseAppction.firshUserBean != null && BaseAppction.firshUserBean.getUid() == user.getUid());
        return home;
    }

    /** 经运营认证的爱豆（ustate "1"）进入首页 */
    public static HomeActivity idolHome(String phone) throws Exception {
        final int uid = signedIn(phone, "pass1234").getUid();
        // Certification comes after sign-in but before HomeActivity loads, so the loaded user
        // already carries ustate "1".
        stubs.backend.Operator.certify(uid, "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Loop.until(() -> BaseAppction.firshUserBean != null && BaseAppction.firshUserBean.getUid() == uid
                && "1".equals(BaseAppction.firshUserBean.getUstate()));
        return home;
    }
}
