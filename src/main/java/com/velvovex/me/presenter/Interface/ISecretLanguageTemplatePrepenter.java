/*
 * Declares list_Voice_me; final on the type parameter places no constraint on implementing
 * methods.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISecretLanguageTemplatePrepenter extends RequestOnListener {

    void list_Voice_me(int uid, final int type);

}
