package com.velvovex.me.model.Interface;

/**
 * 购买 确认
 */

public interface IMallBuyDetailsModel {
    //加载地址列表
    void listMrAddress(  int uid);
    /**
     *订单列表
     * @param appOrderinfoShop
     */
    void add_order_shop(  String appOrderinfoShop);

    /**
     * 支付宝
     * @param ordernoshop
     * @param uid
     * @param type
     * @param realPayCount
     * @param productSize
     */
    void getOrderInfoByAliPay(  String ordernoshop,   int uid,   String type,
                                 String realPayCount,   String productSize);


    /**
     *微信支付
     * @param ordernoshop
     * @param uid
     * @param type
     * @param realPayCount
     * @param productSize
     */
    void WXpay(  String ordernoshop,   int uid,   int type,
                 String realPayCount,   String productSize);
}
