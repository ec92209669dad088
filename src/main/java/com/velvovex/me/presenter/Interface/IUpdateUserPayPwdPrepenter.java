/*
 * Declares five pay-password requests. Only addPay takes uid, while selectPayPassword, chongzhiPay
 * and editPay_2 each take a phone, an int and verifyCode.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserPayPwdPrepenter extends RequestOnListener {
    void selectPayPassword(String phone, int type, String verifyCode);

    void addPay(int uid, String payPwd);

    void editPay(String payPwd, int passwordC, String verifyCode);

    public  void chongzhiPay(String phone, int insider, String verifyCode,String payPassword);

    public  void  editPay_2(String phone, int insider, String verifyCode);

}
