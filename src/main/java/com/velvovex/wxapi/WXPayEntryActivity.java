/*
 * Receives WeChat payment results, forwards each result code to one static callback, and then
 * closes. The callback is set through setPayonCall and stays until replaced, so it outlives the
 * screen that set it. onNewIntent lets an instance that is already running handle a newer result.
 */
package com.velvovex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.base.BaseAppction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    public static final String WEIXIN_APP_ID = BaseAppction.WeixinAPP_ID;

    /**
     * Shared across all instances; while it is null, results are not forwarded.
     */
    private static PayonCall payonCall;//接口

    public interface PayonCall
    {
         void Pay(int payTyppe);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setPayonCall(PayonCall PayonCall)
    {
        payonCall=PayonCall;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, BaseAppction.WeixinAPP_ID);
        // Registers the app id with the SDK before the intent is handled.
        api.registerApp(BaseAppction.WeixinAPP_ID);
        api.handleIntent(getIntent(), this);



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }



    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if(payonCall!=null) {
            // Forwards the raw errCode unchanged, before the activity closes.
            payonCall.Pay(resp.errCode);
        }
        // resp.errCode == 0 支付成功，resp.errCode < 0 支付失败
        switch (resp.errCode) {
            case -2:
                finish();
                break;
            case -1:
                finish();
                break;
            case 0:
                finish();
                break;
            default:
                finish();
                break;
        }
    }


}
