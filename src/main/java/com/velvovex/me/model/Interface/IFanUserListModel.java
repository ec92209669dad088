package com.velvovex.me.model.Interface;

/**
 * 粉丝model层
 */

public interface IFanUserListModel {
    /**
     * 粉丝列表
     * @param uid
     * @param pageNo
     * @param curPage
     */
    void listFans(  int uid,   int pageNo,   int curPage);
    //取消关注
    void delFollwu(  int uid,   int otherUid);
    //添加关注
    void addFollwu(  int uid,   int otherUid);

}
