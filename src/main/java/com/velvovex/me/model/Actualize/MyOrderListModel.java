/*
 * Wraps the order-related server calls behind IMyOrderListModel. It lists orders; closes, deletes
 * and confirms an order; and requests Alipay or WeChat payment data, both for goods orders and for
 * the Yuyin orders. Every method builds a RequestService through ToolsUtil.initData(), runs the
 * call on the IO scheduler, switches back to the Android main thread, and hands the outcome to the
 * presenter given to the constructor. On success, OnSucceedList gets the response bean and a fixed
 * label for that request; on failure, OnError gets the Throwable. Nothing but that presenter is
 * kept between calls.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.me.model.Interface.IMyOrderListModel;
import com.velvovex.me.presenter.Interface.IMyOrderListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderListModel implements IMyOrderListModel {

    /**
     * This is the callback target for all eight requests. It is set once by the constructor and
     * never replaced, so a null here would make every response delivery throw.
     */
    private IMyOrderListPrepenter myOrderListPrepenter;

    public MyOrderListModel(IMyOrderListPrepenter myOrderListPrepenter) {
        this.myOrderListPrepenter = myOrderListPrepenter;
    }

    /**
     * Requests one page (curPage) of the user's orders filtered by orderStatusNo, sending both
     * values to the server unchanged. Each call opens a separate request, so if page 1 and page 2
     * are asked for in quick succession, their answers may reach the presenter in either order.
     */
    @Override
    public void listOrder(int uid, int orderStatusNo, int curPage) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // subscribeOn(Schedulers.io()) moves the network call off the caller's thread, and
        // observeOn(mainThread) brings the callbacks back, so the presenter can touch views
        // directly. Without observeOn, the presenter would be called on an IO thread.
        requestService.listOrder(uid, orderStatusNo, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<MyMallOrderListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext when the stream ends normally and only logs, so the
                        // presenter learns of success only through OnSucceedList.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives transport and response-conversion failures. In that case onNext
                        // is not called and onCompleted does not follow, so OnError is the
                        // presenter's only signal.
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<MyMallOrderListBean>> baseBean) {
                        // The bean is forwarded unchecked together with its label, so any test of
                        // a result code inside it is left to the presenter.
                        myOrderListPrepenter.OnSucceedList(baseBean, "订单列表");
                    }
                });
    }

    /**
     * Closes the order identified by orNo. The untyped BaseBean answer reaches OnSucceedList under
     * a label different from the list request's.
     */
    @Override
    public void edit_Order_Close(String orNo) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        requestService.edit_Order_Close(orNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "取消订单");
                    }
                });
    }

    /**
     * Deletes order orNo for user uid through the same IO-then-main-thread path. Only the endpoint
     * and the label differ from edit_Order_Close.
     */
    @Override
    public void del_Order(String orNo, int uid) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        requestService.del_Order(orNo, uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "删除订单");
                    }
                });
    }

    /**
     * Confirms order orNo for user uid. Like the other order actions, it reports an untyped
     * BaseBean, so any payload must be read out by the presenter.
     */
    @Override
    public void edit_Order_Commit(String orNo, int uid) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        requestService.edit_Order_Commit(orNo, uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "确认收货");
                    }
                });
    }

    /*商品订单=支付宝支付*/
    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body, String sPick) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // Asks the server for Alipay payment data for a goods order. totalAmount goes out as a
        // String exactly as given, and sPick is forwarded unchanged. The raw BaseBean reaches the
        // presenter, so extracting the payment data from it happens there.
        requestService.getOrderInfoByAliPay(orNo, uid, totalAmount, body, sPick).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "商品订单=支付宝支付");
                    }
                });
    }

    /*商品订单=微信支付*/
    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body, String sPick) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // WeChat counterpart of getOrderInfoByAliPay. Here totalAmount is an int rather than a
        // String, so callers must convert before calling, and the answer is typed as
        // BaseBean<WeixinPayBean>.
        requestService.WXpay(orNo, uid, totalAmount, body, sPick).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeixinPayBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<WeixinPayBean> baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "商品订单=微信支付");
                    }
                });
    }

    /*语音订单=支付宝支付*/
    @Override
    public void getOrderInfoByAliPayYuyin(String orNo, int uid, String totalAmount, String body) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // Alipay request for a Yuyin order. It takes no sPick argument but otherwise matches the
        // goods-order version.
        requestService.getOrderInfoByAliPayYuyin(orNo, uid, totalAmount, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "语音订单=支付宝支付");
                    }
                });
    }

    /*语音订单=微信支付*/
    @Override
    public void WXpayYuyin(String orNo, int uid, int totalAmount, String body) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // WeChat request for a Yuyin order. It has the int amount and BaseBean<WeixinPayBean>
        // answer of WXpay, but no sPick.
        requestService.WXpayYuyin(orNo, uid, totalAmount, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeixinPayBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<WeixinPayBean> baseBean) {
                        myOrderListPrepenter.OnSucceedList(baseBean, "语音订单=微信支付");
                    }
                });
    }
}
