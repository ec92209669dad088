/*
 * Contract for setting a new password for a phone number.
 */
package com.velvovex.user.model.Interface;

public interface IUserUpdatePwdModel {
    void  ResetPwd(String uphone, String upassword);
}
