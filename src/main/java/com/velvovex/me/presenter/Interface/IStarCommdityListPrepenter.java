/*
 * Declares a paged listCollection by uid and curPage, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IStarCommdityListPrepenter extends RequestOnListener {

    void listCollection(int uid, int curPage);

}
