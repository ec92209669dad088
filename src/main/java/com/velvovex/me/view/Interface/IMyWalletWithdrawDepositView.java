/*
 * Receives request replies and adds calls for showing loading and toggling progress state.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletWithdrawDepositView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
