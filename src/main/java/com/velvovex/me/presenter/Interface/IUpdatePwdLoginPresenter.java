/*
 * Declares editMePassword, which starts with int uid, and addLoginPassword, which puts phone first
 * and calls its id userId.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdatePwdLoginPresenter extends RequestOnListener {

    void editMePassword(int uid,String phoneNo, String mePassword);

    void addLoginPassword(String phone, int userId, String confirmPassword);

}
