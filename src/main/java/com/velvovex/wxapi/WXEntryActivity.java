/*
 * Receives WeChat SDK callbacks for sign-in and sharing, and turns a successful sign-in into an
 * app login. onCreate builds the API object and hands it the launching intent, which makes the SDK
 * call back onResp. For an authorization reply with ERR_OK, the code is exchanged for an access
 * token, and the token and openid then fetch the user profile. That profile goes to the login
 * presenter held statically by LoginModel. Denied or cancelled sign-ins write a message into
 * LoginActivity's static login_status, while share outcomes show a toast instead.
 */
package com.velvovex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.thirdparty.Weixinaccess_tokenBean;
import com.velvovex.bean.thirdparty.WeixinuserinfoBean;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.user.model.Actualize.LoginModel;
import com.velvovex.user.view.Actualize.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXEntryActivity  extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used only to dispatch the launching intent.
     */
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trailing true asks the SDK to check the app signature.
        mApi = WXAPIFactory.createWXAPI(this, BaseAppction.WeixinAPP_ID, true);
        // Parses the intent and calls back onReq or onResp on this activity.
        mApi.handleIntent(getIntent(),this);

    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp)
    {
        Intent intent =new Intent();
        switch (resp.errCode)
        {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("XXXS", "" + resp.errCode);

                // A SendAuth.Resp marks a sign-in reply; any other response type is treated as a
                // share result.
                if(resp instanceof SendAuth.Resp)
                {
                    LoginActivity.login_status ="您授权被拒绝";
                }
                else
                {
                    ToastUtil.showToast(this, "分享失败");//分享
                }
                finish();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("XXXS", "" + resp.errCode);

                if(resp instanceof SendAuth.Resp)
                {
                    LoginActivity.login_status ="您已取消授权";
                }
                else
                {
                    ToastUtil.showToast(this, "分享取消");//分享
                }

                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:
                if(resp instanceof SendAuth.Resp)
                {
                    // One-time authorization code, traded for a token in getAccess_token.
                    String code=((SendAuth.Resp) resp).code;
                    getAccess_token(code,"authorization_code");
                }
                else
                {
                    ToastUtil.showToast(this, "分享成功");//分享
                    // Reports result 1365 with an empty intent to an activity that started this
                    // one for a result.
                    setResult(1365, intent);
                    finish();

                }
                Log.e("XXXS", "" + resp.errCode);

                break;

            default:
                Log.e("XXXS", "" + resp.errCode);
                finish();
                break;
        }

        // Reached on every path, so the activity closes even while a sign-in request started above
        // is still running; those callbacks rely only on static state.
        finish();
    }


    /**
     * 获取access
     */
    private void getAccess_token(String code, String grant_type ) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestService apiService = retrofit.create(RequestService.class);
        apiService.access_token(BaseAppction.WeixinAPP_ID, BaseAppction.WeixinAppSecret, code,grant_type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Weixinaccess_tokenBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("weixin", "完成");
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures go to the presenter held statically by LoginModel, so that
                        // field must be set before sign-in starts.
                        LoginModel.loginPresenter.OnError(e);
                    }
                    @Override
                    public void onNext(Weixinaccess_tokenBean weixinaccess_tokenBean) {
                        // Chains straight into the profile request with the token and openid from
                        // this reply.
                        getuserinfo(weixinaccess_tokenBean.getAccess_token(),weixinaccess_tokenBean.getOpenid());
                        Log.e("weixin", "---===="+weixinaccess_tokenBean.getOpenid());
                    }
                });
    }


    /**
     * 获取用户信息
     */
    private void getuserinfo( String access_token,  String openid) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestService apiService = retrofit.create(RequestService.class);
        apiService.userinfo(access_token, openid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeixinuserinfoBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("weixin", "完成");
                    }
                    @Override
                    public void onError(Throwable e) {
                        LoginModel.loginPresenter.OnError(e);
                    }
                    @Override
                    public void onNext(WeixinuserinfoBean weixinuserinfoBean) {
                        String UserSex;
                        // Sex code 2 maps to the female label; every other value, including 0,
                        // falls back to the male label.
                        if(weixinuserinfoBean.getSex()==2){
                            UserSex="女";
                        }else{
                            UserSex="男";
                        }
                        // Passes empty account and password with type "2", plus the openid,
                        // nickname, sex label, avatar URL and push registration id.
                        LoginModel.loginPresenter.getLogin("", "","2", weixinuserinfoBean.getOpenid(), weixinuserinfoBean.getNickname(),UserSex, weixinuserinfoBean.getHeadimgurl(), BaseAppction.JPushRegisterID);
                    }
                });
    }

}
