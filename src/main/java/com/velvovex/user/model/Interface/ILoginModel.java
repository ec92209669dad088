/*
 * Contract for starting a login by type, with an Activity for the SDK flows, or for sending the
 * account login request directly.
 */
package com.velvovex.user.model.Interface;

import android.app.Activity;

public interface ILoginModel {
    void Login(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, Activity context, String phone_bid);

    void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid);
}
