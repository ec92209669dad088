/*
 * Performs actions on one order identified by its order number: loading details, closing,
 * deleting, confirming receipt, and requesting Alipay or WeChat Pay order info. Each call runs on
 * the IO scheduler and calls back on the main thread. Outcomes go to the presenter's OnSucceedList
 * with a label per action; failures go to OnError. The two payment methods send the same requests
 * and use the same labels as MallBuyDetailsModel, but they report to this class's presenter.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.me.model.Interface.IMyOrderDetailsModel;
import com.velvovex.me.presenter.Interface.IMyOrderDetailsPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderDetailsModel implements IMyOrderDetailsModel {
    /**
     * Receives all six kinds of result. It is set once by the constructor and never null-checked.
     */
    private IMyOrderDetailsPrepenter myOrderDetailsPrepenter;

    public MyOrderDetailsModel(IMyOrderDetailsPrepenter myOrderDetailsPrepenter) {
        this.myOrderDetailsPrepenter = myOrderDetailsPrepenter;
    }

    /**
     * Only the order number is sent. The reply is typed as a BaseBean holding a
     * MallOrderDetailsBean.
     */
    @Override
    public void load_Order_Xq(String orNo) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.load_Order_Xq(orNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MallOrderDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<MallOrderDetailsBean> baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"订单详情");
                    }
                });
    }

    /**
     * Sends only the order number, while del_Order and edit_Order_Commit also send a uid. This
     * call therefore depends on orNo alone.
     */
    @Override
    public void edit_Order_Close(String orNo) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.edit_Order_Close(orNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    // A failure here ends the stream, so onNext does not run and the presenter
                    // receives no label for this request.
                    @Override
                    public void onError(Throwable e) {
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"取消订单");
                    }
                });
    }

    /**
     * Sends the order number together with the user id. Both are forwarded unchanged, and no check
     * is made that the order belongs to that user.
     */
    @Override
    public void del_Order(String orNo, int uid) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.del_Order(orNo,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"删除订单");
                    }
                });
    }

    /**
     * Shares del_Order's signature, so the two differ only in the endpoint and the label the
     * presenter receives.
     */
    @Override
    public void edit_Order_Commit(String orNo, int uid) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.edit_Order_Commit(orNo,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"确认收货");
                    }
                });
    }

    /**
     * totalAmount is a String here, whereas WXpay takes an int amount. Callers must format the
     * same order total separately for each path.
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
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"商品订单=支付宝支付");
                    }
                });
    }

    /**
     * The amount is an int, so no fractional value can be passed through this method. It is sent
     * to the server exactly as given.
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
                        myOrderDetailsPrepenter.OnError(e);
                    }

                    // This label is identical to the one MallBuyDetailsModel sends. Code that
                    // handles both presenters alike can share the same branch.
                    @Override
                    public void onNext(BaseBean<WeixinPayBean> baseBean) {
                        myOrderDetailsPrepenter.OnSucceedList(baseBean,"商品订单=微信支付");
                    }
                });

    }
}
