/*
 * Drives payments for an IPayView. Each request first shows loading and progress, then hands off
 * to a PayModel built with this presenter as its listener. Every success or error is passed to the
 * view, and progress is hidden again.
 */
package com.velvovex.otherActivity.Prepenter;

import com.velvovex.otherActivity.IPayView;
import com.velvovex.otherActivity.Model.IPayModel;
import com.velvovex.otherActivity.Model.PayModel;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class PayPrepenter implements IPayPrepenter {

    private IPayView payView;
    private IPayModel payModel;
    public PayPrepenter(IPayView payView) {
        this.payView=payView;
        payModel=  new PayModel(this);
    }
    @Override
    public void OnError(Throwable e) {
        payView.OnError(e);
        payView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        payView.OnSucceedList(beanList,ReqType);
        payView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        payView.OnSucceedList(bean,ReqType);
        payView.showProgress(false);
    }
    /**
     * 微信支付
     */
    @Override
    public void WXpay(int uid, String body, String total_fee, int pick) {
        // Loading and progress are raised before the request starts, so they are already visible
        // when a callback later calls showProgress(false).
        payView.showLoading(); payView.showProgress(true);
        payModel.WXpay(uid,body, total_fee,pick);
    }
    /**
     * 支付宝支付
     */
    @Override
    public void getOrderInfoByAliPay(int uid, String subject, String total_amount, int pick) {
        payView.showLoading(); payView.showProgress(true);
        payModel.getOrderInfoByAliPay( uid,subject, total_amount,pick);
    }
    /**
     * 余额支付
     */
    @Override
    public void MePay_money(int uid, String pvalue, String body, String total_fee, String pickValue) {
        payView.showLoading(); payView.showProgress(true);
        // The entered pvalue never reaches the model. It is replaced by MD5Util.generateMD5 of
        // uid's decimal digits followed by pvalue: for example, uid 12 and "abc" give the input
        // "12abc", and a null pvalue gives "12null" through string concatenation.
        pvalue= MD5Util.generateMD5(uid+pvalue);
        payModel.MePay_money( uid, pvalue, body, total_fee, pickValue);
    }
}
