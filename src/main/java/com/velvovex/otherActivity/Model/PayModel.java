/*
 * Submits three kinds of payment request (WXpay, getOrderInfoByAliPay, MePay_money) to
 * RequestService and relays each outcome to the IPayPrepenter passed in. Each call subscribes on
 * the IO scheduler and observes on the Android main thread. The presenter then receives either
 * OnSucceedList, with the full BaseBean and a fixed tag naming the payment method, or OnError with
 * the failure. Arguments are forwarded unchanged, so any preparation, such as the presenter's
 * MD5Util step on pvalue, must happen before these methods are called.
 */
package com.velvovex.otherActivity.Model;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.otherActivity.Prepenter.IPayPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayModel implements IPayModel {

    /**
     * Receives both success and error callbacks. The presenter passes itself here, so the two
     * objects refer to each other.
     */
    private IPayPrepenter payPrepenter;

    public PayModel(IPayPrepenter payPrepenter) {
        this.payPrepenter = payPrepenter;
    }
    /**
     * 微信支付
     */
    @Override
    public void WXpay(int uid, String body, String total_fee, int pick) {
        RequestService mRequestService = ToolsUtil.initData();
        // The amount travels as a String and pick as an int, exactly as given; nothing here
        // validates or formats them.
        mRequestService.WXpay(uid, body, total_fee, pick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeixinPayBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }
                    @Override
                    public void onError(Throwable e) {
                        payPrepenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean<WeixinPayBean> listBase) {
                        // Only this call is typed with a WeixinPayBean payload; the other two
                        // subscribe with a raw BaseBean.
                        payPrepenter.OnSucceedList(listBase,"微信支付");
                    }
                });
    }
    /**
     * 支付宝支付
     */
    @Override
    public void getOrderInfoByAliPay(int uid, String subject, String total_amount, int pick) {
        RequestService mRequestService = ToolsUtil.initData();
        mRequestService.getOrderInfoByAliPay(uid, subject, total_amount, pick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        payPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBase) {
                        payPrepenter.OnSucceedList(listBase,"支付宝支付");
                    }
                });
    }
    /**
     * 余额支付
     */
    @Override
    public void MePay_money(int uid, String pvalue, String body, String total_fee, String pickValue) {
        RequestService mRequestService = ToolsUtil.initData();
        // Unlike the other two calls, the pick value arrives here as a String named pickValue, and
        // pvalue is sent exactly as received.
        mRequestService.MePay_money(uid, pvalue, body, total_fee, pickValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        payPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean listBase) {
                        payPrepenter.OnSucceedList(listBase,"余额支付");
                    }
                });
    }
}
