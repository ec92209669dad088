/*
 * Declares add and edit address requests with the same fields, except that editMyAddress takes one
 * extra leading no argument.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyAddAddressPreperter extends RequestOnListener {

    void addMyAddress(String phone, int uid, String name, String province, String detail, int user_default);

    void editMyAddress(String no, String phone, int uid, String name, String province, String detail, int user_default);
}
