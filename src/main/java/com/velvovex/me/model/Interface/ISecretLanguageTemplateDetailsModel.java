package com.velvovex.me.model.Interface;

/**
 * 语音模板
 */

public interface ISecretLanguageTemplateDetailsModel {

    //订单列表
    void add_order_shopYUYIN(  String ordernoshop);

    //支付宝
    void getOrderInfoByAliPay(  String ordernoshop,   int uid,   String realpaycount,
                                String productsize);


    //微信支付
    void WXpay(  String ordernoshop,   int uid,   int paytype,
                 String realpaycount);
}
