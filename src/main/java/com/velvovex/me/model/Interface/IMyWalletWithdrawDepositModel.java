package com.velvovex.me.model.Interface;

/**
 * 提现
 */

public interface IMyWalletWithdrawDepositModel {
    /**
     *
     * @param uid
     * @param url
     * @param amount
     */
    void addPick_TX(  int uid,   String url,   String amount);

    //修改密码
    void addPasswordC(  int uid, String newPayPassword,   String smsCode);
}
