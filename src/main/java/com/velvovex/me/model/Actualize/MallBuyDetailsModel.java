/*
 * Forwards address, order-creation and payment requests to the server and hands each outcome to
 * the presenter given at construction. Each method obtains a RequestService from
 * ToolsUtil.initData(), runs the call on RxJava's IO scheduler and delivers callbacks on the
 * Android main thread. Every success reaches the same OnSucceedList callback, paired with a fixed
 * label string that tells the presenter which request produced it. Every failure reaches OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DefAddressBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.me.model.Interface.IMallBuyDetailsModel;
import com.velvovex.me.presenter.Interface.IMallBuyDetailsPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallBuyDetailsModel implements IMallBuyDetailsModel {
    /**
     * Receives every result and error from this class. It is set once in the constructor and not
     * reassigned. A null value is accepted here and fails only when the first callback runs.
     */
    private IMallBuyDetailsPrepenter mallBuyDetailsPrepenter;

    public MallBuyDetailsModel(IMallBuyDetailsPrepenter mallBuyDetailsPrepenter) {
        this.mallBuyDetailsPrepenter = mallBuyDetailsPrepenter;
    }

    /**
     * Looks up the given user's address. The reply arrives as a BaseBean wrapping a single
     * DefAddressBean rather than a list.
     */
    @Override
    public void listMrAddress(int uid) {
        final RequestService requestService = ToolsUtil.initData();

        // subscribeOn moves the network call off the caller's thread onto the IO pool, and
        // observeOn brings the callbacks back to the main thread. Dropping either line changes
        // which thread the presenter is called on.
        requestService.listMrAddress(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<DefAddressBean>>() {
                    // onCompleted carries no data and only logs. Under the Rx contract it is not
                    // called after onError, so the presenter learns of success only through
                    // onNext.
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mallBuyDetailsPrepenter.OnError(e);
                    }

                    // RxJava 1's subscribe wrapper routes an exception thrown by the presenter
                    // here to onError above. The presenter's OnError can therefore also receive
                    // its own failures.
                    @Override
                    public void onNext(BaseBean<DefAddressBean> baseBean) {
                        mallBuyDetailsPrepenter.OnSucceedList(baseBean,"默认地址");
                    }
                });

    }

    /**
     * The orders go to the server as one string, in whatever format the caller builds. The reply
     * is a raw BaseBean with no typed payload.
     */
    @Override
    public void add_order_shop(String listOrders) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.add_order_shop(listOrders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mallBuyDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mallBuyDetailsPrepenter.OnSucceedList(baseBean,"商品订单");
                    }
                });

    }

    /**
     * The amount is a String here, whereas WXpay takes an int, so callers must supply each in its
     * own form. All five values are sent unchanged.
     */
    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body, String sPick) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.getOrderInfoByAliPay(orNo,uid,totalAmount,body,sPick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mallBuyDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mallBuyDetailsPrepenter.OnSucceedList(baseBean,"商品订单=支付宝支付");
                    }
                });

    }

    /**
     * The reply's payload is a WeixinPayBean. Its label matches the Alipay label up to the '='
     * sign, so only the text after it tells the two payment paths apart.
     */
    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body, String sPick) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.WXpay(orNo,uid,totalAmount,body,sPick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeixinPayBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mallBuyDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<WeixinPayBean> baseBean) {
                        mallBuyDetailsPrepenter.OnSucceedList(baseBean,"商品订单=微信支付");
                    }
                });

    }
}
