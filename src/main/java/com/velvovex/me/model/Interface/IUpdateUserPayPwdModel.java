package com.velvovex.me.model.Interface;

/**
 *设置支付密码
 *修改支付密码
 *找回支付密码
 *充值----密码验证
 */

public interface IUpdateUserPayPwdModel {
    /**
     * 设置密码
     * @param uid
     * @param smsCode
     */
    void addPay(  int uid,   String smsCode);

    /**
     *修改支付密码
     * @param oldPayPassword
     * @param uid
     * @param newPayPassword
     */
    void editPay(  String oldPayPassword,   int uid,   String newPayPassword);

    /**
     * 找回支付密码
     * @param phone
     * @param uid
     * @param smsCode
     */
    void editPay_2(  String phone,   int uid,   String smsCode);

    /**
     * 充值密码
     * @param uid
     * @param payPassword
     * @param smsCode
     * @param realPayPrice
     */
    void chongzhiPay(  String uid,   int payPassword,   String smsCode,
                       String realPayPrice);

    /**
     * 密码验证
     * @param uid
     * @param payPassword
     * @param smsCode
     */
    void selectPayPassword(  String uid,   int payPassword,   String smsCode);
}
