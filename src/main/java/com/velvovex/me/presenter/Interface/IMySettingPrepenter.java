/*
 * Declares editLogin, which takes uid and loginPassword, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMySettingPrepenter extends RequestOnListener{

    void editLogin(int uid, String loginPassword);

}
