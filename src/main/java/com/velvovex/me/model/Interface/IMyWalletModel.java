package com.velvovex.me.model.Interface;

/**
 * 我的钱包
 */

public interface IMyWalletModel {
    //加载钱包金额
    void loadMeMoney(  int uid);
}
