/*
 * Declares add_order_shopYUYIN plus getOrderInfoByAliPay without body and WXpay without totalFee,
 * matching the Yuyin variants in IMyOrderListPrepenter.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISecretLanguageTemplateDetailsPrepenter extends RequestOnListener {

    void add_order_shopYUYIN(String shopNo);

    void getOrderInfoByAliPay(String orNo, int uid, String subject, String totalFee);

    void WXpay(String orNo, int uid, int payType, String subject);

}
