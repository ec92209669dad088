/*
 * Declares addPick_TX, which takes account and money strings, and addPasswordC, which pairs pickId
 * with payPassword.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletWithdrawDepositPrepenter extends RequestOnListener {

    void addPick_TX(int uid, String account, String money);

    void addPasswordC(int uid, String pickId, String payPassword);
}
