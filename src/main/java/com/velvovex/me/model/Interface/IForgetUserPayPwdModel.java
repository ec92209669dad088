/*
 * Declares a single call that takes a user id string and an integer flag.
 */
package com.velvovex.me.model.Interface;

/**
 * 忘记交易密码
 */

public interface IForgetUserPayPwdModel {
    void addSMSPay(  String uid,   int mobileLogin);
}
