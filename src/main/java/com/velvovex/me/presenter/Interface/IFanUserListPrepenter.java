/*
 * Declares listFans, paged with an explicit pageSize, plus addFollwu and delFollwu, which each
 * pair uid with receptionUid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IFanUserListPrepenter extends RequestOnListener {

    void listFans(int uid, int curPage, int pageSize);

    void addFollwu(int uid, int receptionUid);

    void delFollwu(int uid, int receptionUid);

}
