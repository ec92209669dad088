/*
 * Declares listMV_M, paged by curPage; WorkMvListPrepenter implements it.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IWorkMvListPrepenter extends RequestOnListener{

    void listMV_M(int uid,int curPage);
}
