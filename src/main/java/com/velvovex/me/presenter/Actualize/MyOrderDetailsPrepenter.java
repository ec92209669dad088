/*
 * Drives the order-details screen. Each request method first shows the view's loading state and
 * turns progress on, then passes the order number and any other arguments to a MyOrderDetailsModel
 * without changing them. The model is given this presenter, and it reports back through OnError or
 * one of the two OnSucceedList overloads. Those callbacks forward the outcome to the view and then
 * turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyOrderDetailsModel;
import com.velvovex.me.model.Interface.IMyOrderDetailsModel;
import com.velvovex.me.presenter.Interface.IMyOrderDetailsPrepenter;
import com.velvovex.me.view.Interface.IMyOrderDetailsView;

import java.util.List;

public class MyOrderDetailsPrepenter implements IMyOrderDetailsPrepenter {
    private IMyOrderDetailsView myOrderDetailsView;
    private IMyOrderDetailsModel myOrderDetailsModel;

    /**
     * The model is built here with this presenter as its callback target, so each presenter owns
     * one model for as long as it lives.
     */
    public MyOrderDetailsPrepenter(IMyOrderDetailsView myOrderDetailsView) {
        this.myOrderDetailsView = myOrderDetailsView;
        myOrderDetailsModel = new MyOrderDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        // The error reaches the view first, and progress is cleared afterwards; both success
        // overloads keep the same order.
        myOrderDetailsView.OnError(e);
        myOrderDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // ReqType passes through unchanged. Every request here shares these callbacks, so it is
        // the only value that tells the view which call the result answers.
        myOrderDetailsView.OnSucceedList(beanList, ReqType);
        myOrderDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myOrderDetailsView.OnSucceedList(bean, ReqType);
        myOrderDetailsView.showProgress(false);
    }

    @Override
    public void load_Order_Xq(String orNo) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        // The model call comes last so that a callback made before it returns still runs after
        // showProgress(true), which leaves progress off.
        myOrderDetailsModel.load_Order_Xq(orNo);
    }

    @Override
    public void edit_Order_Close(String orNo) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        myOrderDetailsModel.edit_Order_Close(orNo);
    }

    @Override
    public void del_Order(String orNo, int uid) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        myOrderDetailsModel.del_Order(orNo, uid);
    }

    @Override
    public void edit_Order_Commit(String orNo, int uid) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        myOrderDetailsModel.edit_Order_Commit(orNo, uid);
    }

    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body, String sPick) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        myOrderDetailsModel.getOrderInfoByAliPay(orNo, uid, totalAmount, body, sPick);
    }

    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body, String sPick) {
        myOrderDetailsView.showLoading();
        myOrderDetailsView.showProgress(true);
        myOrderDetailsModel.WXpay(orNo, uid, totalAmount, body, sPick);
    }
}
