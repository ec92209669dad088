package com.velvovex.me.model.Interface;

/**
 * 我的地址model
 */

public interface IMyAddressModel {
    //地址列表
    void listAddress(  int uid,   int curPage);
    //删除地址
    void delAddress(  String uid,   String postAddressId,   String defaultSet);
    //默认地址
    void editdefault(  String postAddressId,   String defaultSet);
}
