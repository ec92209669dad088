/*
 * Declares editTtext, which pairs uid with a text string.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserIntroducePrepenter extends RequestOnListener {

    void editTtext(int uid, String text);

}
