package com.velvovex.me.model.Interface;

/**
 * 修改密码，忘记密码
 * 登录密码和交易密码
 */

public interface IUpdatePwdLoginModel {
    /**
     * 手机号 发送验证码
     * @param phone
     * @param type 1是登录 2是支付
     * @param uid  用户id
     */
    void addLoginPassword(  String phone,   int type,   String uid);

    /**
     * 修改密码
     * @param uid  修改密码参数
     * @param smsCode 验证码
     * @param newPayPassword 新密码
     */
    void editMePassword(  int uid,   String smsCode,   String newPayPassword);
}
