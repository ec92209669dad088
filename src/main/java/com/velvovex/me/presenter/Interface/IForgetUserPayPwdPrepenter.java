/*
 * Declares addSMSPay, which takes a phone string and an int insider.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IForgetUserPayPwdPrepenter extends RequestOnListener {

    void addSMSPay(String phone, int insider);

}
