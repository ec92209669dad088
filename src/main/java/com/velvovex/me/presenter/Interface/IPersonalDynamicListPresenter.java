/*
 * Declares a paged listAppDynamic by uid and curPage, which reports through RequestOnListener.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalDynamicListPresenter extends RequestOnListener{

    void listAppDynamic(int uid, int curPage);
}
