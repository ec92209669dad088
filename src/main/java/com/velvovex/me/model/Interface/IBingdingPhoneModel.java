package com.velvovex.me.model.Interface;

/**
 * 绑定手机
 */

public interface IBingdingPhoneModel {
    /**
     * 验证码
     * @param phone
     */
    void addSMS(  String phone);

    /**
     *绑定手机
     * @param uid
     * @param phone
     * @param smsCode
     */
    void editMePhone(  int uid,   String phone,   String smsCode);
}
