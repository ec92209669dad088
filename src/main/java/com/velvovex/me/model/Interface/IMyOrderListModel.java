/*
 * Declares order operations keyed by order number and user id. They cover paging through a list,
 * changing an order's state, and starting payment in two forms. Payment has both regular and
 * voice-order variants, and the voice variants drop the order-type parameter; the voice form of
 * the second payment route also drops product size.
 */
package com.velvovex.me.model.Interface;

/**
 * 订单列表model层
 */

public interface IMyOrderListModel {
    void listOrder(  int uid,   int status,   int curPage);
    //订单已成功，销毁订单
    void edit_Order_Close(  String ordernoshop);
    //提交订单
    void edit_Order_Commit(  String ordernoshop,   int uid);
    //删除订单
    void del_Order(  String ordernoshop,   int uid);
    //------------------支付方式
    //支付宝
    void getOrderInfoByAliPay(  String ordernoshop,   int uid,   String realpaycount,
                                String productsize,   String orderType);

    //微信支付
    void WXpay(  String ordernoshop,   int uid,   int paytype,
                 String realpaycount,   String productsize);


    //支付宝
    void getOrderInfoByAliPayYuyin(  String ordernoshop,   int uid,   String realpaycount,
                                String productsize);

    //微信支付
    void WXpayYuyin(  String ordernoshop,   int uid,   int paytype,
                 String realpaycount);
}
