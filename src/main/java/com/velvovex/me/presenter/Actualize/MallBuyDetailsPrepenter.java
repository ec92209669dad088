/*
 * listMrAddress, add_order_shop, getOrderInfoByAliPay and WXpay each show loading and progress on
 * the view. Each then calls the model method of the same name with unchanged arguments. Nothing
 * here enforces an order among them or tracks which one is pending. Every outcome reaches the view
 * through the shared OnError and OnSucceedList callbacks along with its ReqType, and each callback
 * hides progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MallBuyDetailsModel;
import com.velvovex.me.model.Interface.IMallBuyDetailsModel;
import com.velvovex.me.presenter.Interface.IMallBuyDetailsPrepenter;
import com.velvovex.me.view.Interface.IMallBuyDetailsView;

import java.util.List;

public class MallBuyDetailsPrepenter implements IMallBuyDetailsPrepenter{
    private IMallBuyDetailsView mallBuyDetailsView;
    private IMallBuyDetailsModel mallBuyDetailsModel;

    public MallBuyDetailsPrepenter(IMallBuyDetailsView mallBuyDetailsView) {
        this.mallBuyDetailsView=mallBuyDetailsView;
        mallBuyDetailsModel=new MallBuyDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        mallBuyDetailsView.OnError(e);
        mallBuyDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        mallBuyDetailsView.OnSucceedList(beanList,ReqType);
        mallBuyDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        mallBuyDetailsView.OnSucceedList(bean,ReqType);
        mallBuyDetailsView.showProgress(false);
    }

    @Override
    public void listMrAddress(int uid) {
        mallBuyDetailsView.showLoading();
        mallBuyDetailsView.showProgress(true);
        mallBuyDetailsModel.listMrAddress(uid);
    }

    @Override
    public void add_order_shop(String listOrders) {
        mallBuyDetailsView.showLoading();
        mallBuyDetailsView.showProgress(true);
        // The whole order list travels as a single String, and this class neither builds nor
        // inspects it.
        mallBuyDetailsModel.add_order_shop(listOrders);
    }

    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body, String sPick) {
        mallBuyDetailsView.showLoading();
        mallBuyDetailsView.showProgress(true);
        mallBuyDetailsModel.getOrderInfoByAliPay(orNo, uid, totalAmount, body, sPick);
    }

    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body, String sPick) {
        mallBuyDetailsView.showLoading();
        mallBuyDetailsView.showProgress(true);
        // totalAmount is an int here but a String in getOrderInfoByAliPay. The presenter converts
        // neither, so callers must supply each in the form its model method takes.
        mallBuyDetailsModel.WXpay(orNo, uid, totalAmount, body, sPick);
    }
}
