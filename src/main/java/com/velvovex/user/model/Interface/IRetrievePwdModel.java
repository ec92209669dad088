/*
 * Contract for requesting a password-reset code and submitting it.
 */
package com.velvovex.user.model.Interface;

public interface IRetrievePwdModel {
    void doApppasswordreset(String uphome);
    void Dosss(String uphone,String VerificationCode);
}
