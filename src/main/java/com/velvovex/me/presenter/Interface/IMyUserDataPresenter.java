/*
 * Declares editMeHead and editMeUsex, each of which pairs uid with one String value.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyUserDataPresenter extends RequestOnListener {

    void editMeHead(int uid, String photo);

    void editMeUsex(int uid, String sex);

}
