/*
 * Declares a paged listOrder keyed by orderStatusNo, along with the per-order and payment
 * signatures also found in IMyOrderDetailsPrepenter and two Yuyin payment variants.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyOrderListPrepenter extends RequestOnListener {

    void listOrder(int uid, int orderStatusNo, int curPage);

    void del_Order(String orNo, int uid);

    void edit_Order_Commit(String orNo, int uid);

    void edit_Order_Close(String orNo);

    void getOrderInfoByAliPay(String orNo, int uid, String subject, String body, String totalFee);

    void WXpay(String orNo, int uid, int payType, String subject, String totalFee);

    /**
     * getOrderInfoByAliPayYuyin has no body and WXpayYuyin has no totalFee, which matches the
     * payment signatures in ISecretLanguageTemplateDetailsPrepenter.
     */
    void getOrderInfoByAliPayYuyin(String orNo, int uid, String subject, String totalFee);

    void WXpayYuyin(String orNo, int uid, int payType, String subject);

}
