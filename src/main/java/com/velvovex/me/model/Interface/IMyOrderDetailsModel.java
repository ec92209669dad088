package com.velvovex.me.model.Interface;

/**
 *订单详情model
 */

public interface IMyOrderDetailsModel {

    //订单详情
    void load_Order_Xq(  String orderNo);
    //取消订单
    void edit_Order_Close(  String ordernoshop);

    //订单确认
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


}
