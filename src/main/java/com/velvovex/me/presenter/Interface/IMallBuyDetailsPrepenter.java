/*
 * Declares add_order_shop, listMrAddress and two payment requests. getOrderInfoByAliPay carries
 * body and totalFee, while WXpay adds payType and omits body.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMallBuyDetailsPrepenter extends RequestOnListener {

    void add_order_shop(String shopNo);

    void listMrAddress(int uid);

    void getOrderInfoByAliPay(String orNo, int uid, String subject, String body, String totalFee);

    void WXpay(String orNo, int uid, int payType, String subject, String totalFee);
}
