/*
 * Adds to RequestOnListener one loading display call and one progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletDetailListView  extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
