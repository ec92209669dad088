/*
 * Wraps three server calls: requesting a verification code for a phone number, registering with
 * phone, password and code, and logging in. Each call builds a fresh RequestService, runs the
 * request on the IO scheduler and hands the result to the presenter on the main thread. Each
 * success carries a fixed tag string, so the presenter's shared success handler can tell which
 * request finished. Errors from all three go to the same OnError.
 */
package com.velvovex.user.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;
import com.velvovex.user.model.Interface.IRegisterModel;
import com.velvovex.user.presenter.Actualize.RegisterPresenter;
import com.velvovex.user.presenter.Interface.IRegisterPersenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModel implements IRegisterModel {
    /**
     * Receives every result and error from this model; it is set once in the constructor.
     */
    private IRegisterPersenter registerPersenter;

    public RegisterModel(RegisterPresenter registerPersenter) {
        this.registerPersenter = registerPersenter;
    }

    @Override
    public void register(String uphome) {
        // Requests a code for the given number; the response is an untyped BaseBean with no user
        // data.
        RequestService initData = ToolsUtil.initData();
        initData.getRegisterRequestCode(uphome)
                .subscribeOn(Schedulers.io())              //线程调度
                .observeOn(AndroidSchedulers.mainThread()) //操作订阅消息代码
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerPersenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean registerRequestCodeBean) {
                        // The tag lets the view tell a code request from registration or login,
                        // because all three arrive through the same callback.
                        registerPersenter.OnSucceedList(registerRequestCodeBean, "请求验证码");
                    }
                });
    }

    @Override
    public void examineRegisterCode(String uphone, String upassword, String VerificationCode) {
        RequestService initData = ToolsUtil.initData();
        // The verification code is sent along with the registration call itself, not checked by a
        // separate request.
        initData.getRegister(uphone, upassword, VerificationCode)
                .subscribeOn(Schedulers.io())              //线程调度
                .observeOn(AndroidSchedulers.mainThread()) //操作订阅消息代码
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerPersenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean registerRequestCodeBean) {
                        registerPersenter.OnSucceedList(registerRequestCodeBean, "注册用户");
                    }
                });
    }

    @Override
    public void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid) {
        RequestService initData = ToolsUtil.initData();
        // This is the same login request as LoginModel.getLogin, but results go to the
        // registration presenter, so the registration screen receives the login result.
        initData.getLogin(userPhone, userPwd, LoginType, uqqid, uname, usex, uimg, phone_bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<FanUserBean>>() {
                    @Override
                    public void onCompleted() {
                        // Only logs; onCompleted follows onNext, and by then the presenter has
                        // already been notified.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerPersenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<FanUserBean> FanUserBean) {
                        registerPersenter.OnSucceedList(FanUserBean, "登录");
                    }
                });
    }
}
