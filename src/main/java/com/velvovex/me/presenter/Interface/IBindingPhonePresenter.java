/*
 * Declares addSMS, which takes a phone, and editMePhone, which takes uid, phone and code.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBindingPhonePresenter extends RequestOnListener {

    void addSMS(String phone);

    void editMePhone(int uid, String phone, String code);
}
