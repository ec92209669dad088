package com.velvovex.me.model.Interface;

/**
 * 捡粒榜
 */

public interface IPickContributionRankingModel {
    //捡粒榜
    void listPick(  int appUserUid, int uids);
    // 关注
    void addFollwu(  int uid,   int otherUid);
    // 取消关注
    void delFollwu(  int uid,   int otherUid);
}
