package com.velvovex.me.model.Interface;

/**
 * 用户地址model
 */

public interface IUpdateUserAddressModel {
    //修改地址
    void editaddress(  int uid,   String address);
}
