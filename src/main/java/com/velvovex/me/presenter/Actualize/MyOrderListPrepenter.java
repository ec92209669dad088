/*
 * Drives the order-list screen. It fetches one page of a user's orders for a given status number,
 * and it closes, deletes or commits an order or starts a payment for it. Each request shows
 * loading and turns progress on before delegating to a MyOrderListModel built with this presenter.
 * Results and errors come back through the shared callbacks, which forward them to the view and
 * then turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyOrderListModel;
import com.velvovex.me.model.Interface.IMyOrderListModel;
import com.velvovex.me.presenter.Interface.IMyOrderListPrepenter;
import com.velvovex.me.view.Interface.IMyOrderListView;

import java.util.List;

public class MyOrderListPrepenter implements IMyOrderListPrepenter {
    private IMyOrderListView myOrderListView;
    private IMyOrderListModel myOrderListModel;

    /**
     * One model per presenter, created with this as the receiver for its OnError and OnSucceedList
     * calls.
     */
    public MyOrderListPrepenter(IMyOrderListView myOrderListView) {
        this.myOrderListView = myOrderListView;
        myOrderListModel = new MyOrderListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myOrderListView.OnError(e);
        myOrderListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // ReqType is forwarded unchanged. It is the only value that tells a page of orders apart
        // from the result of a close, delete or payment call.
        myOrderListView.OnSucceedList(beanList, ReqType);
        myOrderListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myOrderListView.OnSucceedList(bean, ReqType);
        myOrderListView.showProgress(false);
    }

    @Override
    public void listOrder(int uid, int orderStatusNo, int curPage) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        // curPage is handed on as given, and the presenter keeps no paging state, so the caller
        // must track which page to ask for next. The model call is placed after showProgress(true)
        // so that a callback made before it returns can still switch progress off.
        myOrderListModel.listOrder(uid, orderStatusNo, curPage);
    }

    @Override
    public void edit_Order_Close(String orNo) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        myOrderListModel.edit_Order_Close(orNo);
    }

    @Override
    public void del_Order(String orNo, int uid) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        myOrderListModel.del_Order(orNo, uid);
    }

    @Override
    public void edit_Order_Commit(String orNo, int uid) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        myOrderListModel.edit_Order_Commit(orNo, uid);
    }

    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body, String sPick) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        // totalAmount is a String here but an int in the WXpay methods; each is passed on as
        // received, with no conversion.
        myOrderListModel.getOrderInfoByAliPay(orNo, uid, totalAmount, body, sPick);
    }

    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body, String sPick) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        myOrderListModel.WXpay(orNo, uid, totalAmount, body, sPick);
    }

    @Override
    public void getOrderInfoByAliPayYuyin(String orNo, int uid, String totalAmount, String body) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        // The Yuyin variants take no sPick, unlike getOrderInfoByAliPay and WXpay, and otherwise
        // follow the same show-then-delegate order.
        myOrderListModel.getOrderInfoByAliPayYuyin(orNo, uid, totalAmount, body);
    }

    @Override
    public void WXpayYuyin(String orNo, int uid, int totalAmount, String body) {
        myOrderListView.showLoading();
        myOrderListView.showProgress(true);
        myOrderListModel.WXpayYuyin(orNo, uid, totalAmount, body);
    }
}
