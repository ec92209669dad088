/*
 * Weibo login callback. After a successful authorization it fetches the user's profile with the
 * token and uid, then passes the uid, screen name, mapped gender and large avatar to the
 * presenter's login call. Failures at either step, and cancellation, go to the presenter.
 */
package com.velvovex.tools.network;

import android.app.Activity;
import android.util.Log;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.thirdparty.WeiboUserBean;
import com.velvovex.user.presenter.Interface.ILoginPresenter;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博登录回调：授权成功后取微博用户信息，再请求登录接口。
 */
public class SelfWbAuthListener implements WbAuthListener {
    //微博登录在登录接口里的 logintype
    private static final String WEIBO_LOGIN_TYPE = "4";
    private ILoginPresenter loginPresenter;
    private Activity activity;

    public SelfWbAuthListener(ILoginPresenter loginPresenter, Activity activity) {
        this.loginPresenter = loginPresenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Oauth2AccessToken token) {
        // Each successful authorization builds its own OkHttp client with request logging, plus a
        // Retrofit instance on the Weibo base URL with Gson and RxJava adapters.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RequestService.WEI_BO_BASE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestService apiService = retrofit.create(RequestService.class);
        // The request runs on the IO scheduler, and its callbacks arrive on the main thread, where
        // the presenter is called.
        apiService.getWeiboUser(token.getToken(), token.getUid(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeiboUserBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion only writes a log line; the login call is made in onNext.
                        Log.e("weibo", "完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the profile request fails, the error is reported and no login is
                        // attempted.
                        loginPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(WeiboUserBean weiboUserBean) {
                        String UserSex;
                        // Only the gender "f" maps to the female label; any other value, null
                        // included, maps to the male label.
                        if ("f".equals(weiboUserBean.getGender())) {
                            UserSex = "女";
                        } else {
                            UserSex = "男";
                        }
                        // token is declared final so this inner observer can read its uid.
                        loginPresenter.getLogin("", "", WEIBO_LOGIN_TYPE, token.getUid(), weiboUserBean.getScreen_name(),
                                UserSex, weiboUserBean.getAvatar_large(), BaseAppction.JPushRegisterID);
                    }
                });
    }

    @Override
    public void cancel() {
        loginPresenter.cancel();
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        loginPresenter.OnError(errorMessage);
    }
}
