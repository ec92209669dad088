/*
 * Declares a paged listMX by uid and curPage, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletDetailPrepenter extends RequestOnListener {

    void listMX(int uid, int curPage);

}
