/*
 * Request listener extended with show-loading and a boolean progress toggle method.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
