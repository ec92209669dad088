/*
 * Contract for requesting a registration code, registering with that code, and logging in.
 */
package com.velvovex.user.model.Interface;

public interface IRegisterModel {
    void register(String uphome);
    void examineRegisterCode(String uphone,String upassword,String VerificationCode);
    void getLogin(String uphone, String upassword, String loginType, String uqqid, String uname, String usex, String uimg, String phone_bid);
}
