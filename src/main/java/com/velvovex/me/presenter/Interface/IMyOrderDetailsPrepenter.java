/*
 * Declares order requests keyed by orNo: load_Order_Xq, del_Order, edit_Order_Commit,
 * edit_Order_Close and two payment calls. Of these, only load_Order_Xq and edit_Order_Close take
 * no uid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyOrderDetailsPrepenter extends RequestOnListener {

    void load_Order_Xq(String orNo);

    void del_Order(String orNo, int uid);

    void edit_Order_Commit(String orNo, int uid);

    void edit_Order_Close(String orNo);

    void getOrderInfoByAliPay(String orNo, int uid, String subject, String body, String totalFee);

    void WXpay(String orNo, int uid, int payType, String subject, String totalFee);

}
