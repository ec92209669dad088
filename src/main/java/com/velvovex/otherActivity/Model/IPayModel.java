package com.velvovex.otherActivity.Model;

/**
 * 用来实现model层的接口
 */

public interface IPayModel {
    /**
     * 微信支付
     */
    void WXpay(int uid,String body, String total_fee,int pick);
    /**
     * 支付宝支付
     */
    void getOrderInfoByAliPay(int uid,String subject, String total_amount,int pick);

    /**
     * 余额支付
     */
    void MePay_money(int uid,String pvalue,String body,String total_fee,String pickValue);


}
