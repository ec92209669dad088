/*
 * Declares editMeName, which pairs uid with nick_name, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserNamePreseter extends RequestOnListener{

    void editMeName(int uid, String nick_name);

}
