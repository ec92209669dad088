/*
 * Declares listMP3, paged by curPage, and listMV, which takes only uid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalWorksListPrepenter extends RequestOnListener {

    void listMP3(int uid, int curPage);

    void listMV(int uid);

}
