/*
 * Declares five requests keyed by uid. addFollwu and delFollwu match the signatures in
 * IFanUserListPrepenter and IPickContributionRankingPersenter.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalHomePagePresenter extends RequestOnListener {

    void listPersonalPick(int uid);

    void addPick(int uid,int pickId, String prestoContent);

    void loadPersonal(int uid, int personalUid);

    void addFollwu(int uid, int receptionUid);

    void delFollwu(int uid, int receptionUid);

}
