/*
 * Buys a voice item and starts payment for it by either of two providers, passing each server
 * reply to the presenter given at construction. The three methods run their requests on
 * Schedulers.io and deliver callbacks on the Android main thread. This class does not chain them:
 * getting the order details from the purchase reply and passing them to a payment method is left
 * to the caller. Every result goes to OnSucceedList with a tag naming the step.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.ISecretLanguageTemplateDetailsModel;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplateDetailsPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecretLanguageTemplateDetailsModel implements ISecretLanguageTemplateDetailsModel {
    /**
     * Receives purchase, Alipay and WeChat Pay replies alike and tells them apart only by tag.
     */
    private ISecretLanguageTemplateDetailsPrepenter secretLanguageTemplateDetailsPrepenter;

    public SecretLanguageTemplateDetailsModel(ISecretLanguageTemplateDetailsPrepenter secretLanguageTemplateDetailsPrepenter) {
        this.secretLanguageTemplateDetailsPrepenter = secretLanguageTemplateDetailsPrepenter;
    }

    /**
     * listOrders is sent as a single string, and any encoding of several orders inside it is up to
     * the caller.
     */
    @Override
    public void add_order_shopYUYIN(String listOrders) {
        RequestService requestService = ToolsUtil.initData();
        requestService.add_order_shopYUYIN(listOrders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                secretLanguageTemplateDetailsPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                secretLanguageTemplateDetailsPrepenter.OnSucceedList(baseBean,"语音购买");
            }
        });
    }

    /**
     * The interface method is getOrderInfoByAliPay, but it calls the voice-specific endpoint
     * getOrderInfoByAliPayYuyin; totalAmount is a String here but an int in WXpay, so the same
     * amount needs different forms for the two providers.
     */
    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body) {
        RequestService requestService = ToolsUtil.initData();
        requestService.getOrderInfoByAliPayYuyin(orNo,uid,totalAmount,body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                secretLanguageTemplateDetailsPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                secretLanguageTemplateDetailsPrepenter.OnSucceedList(baseBean,"语音购买=支付宝");
            }
        });
    }

    /**
     * Calls WXpayYuyin with totalAmount as an int; the reply comes back as an untyped BaseBean
     * with its own tag.
     */
    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body) {
        RequestService requestService = ToolsUtil.initData();
        requestService.WXpayYuyin(orNo, uid,totalAmount, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                    Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                secretLanguageTemplateDetailsPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                secretLanguageTemplateDetailsPrepenter.OnSucceedList(baseBean,"语音购买=微信支付");
            }
        });
    }
}
