package com.velvovex.me.model.Interface;

/**
 * 明细
 */

public interface IMyWalletDetailListModel {
    //加载明细
    void listMX(  int uid,   int curPage);
}
