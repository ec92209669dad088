/*
 * Declares a paged listAddress by uid, plus delAddress and editdefault, which take string numbers
 * instead of uid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyAddressPreperter extends RequestOnListener {

    void listAddress(int uid, int curPage);

    void delAddress(String mrNo, String comNo, String comNum);

    void editdefault(String comNo, String mrNo);
}
