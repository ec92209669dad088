package com.velvovex.me.model.Interface;

/**
 * 添加编辑默认地址Model
 */

public interface IMyAddAddressModel {
    //添加地址
    void addMyAddress(  String phone,   int uid,   String recipientName,
                        String postRecipientAddress,   String address,   int defaultSet);

    //编辑地址
    void editMyAddress(  String phone,   String postAddressId,   int uid,
                         String recipientName,   String postRecipientAddress,   String address,
                         int defaultSet);
}
