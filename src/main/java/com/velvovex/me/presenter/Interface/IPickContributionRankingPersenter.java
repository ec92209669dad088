/*
 * Declares a paged listPick plus addFollwu and delFollwu, each of which pairs uid with
 * receptionUid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPickContributionRankingPersenter extends RequestOnListener {

    void listPick(int uid, int curPage);
    void addFollwu(int uid, int receptionUid);

    void delFollwu(int uid, int receptionUid);
}
