package com.velvovex.me.model.Interface;

/**
 * 个人主页的Model
 */

public interface IPersonalHomePageModel {

    // 查看他人资料
    void loadPersonal(  int uid,   int appUserUid);
    // 捡粒榜
    void listPersonalPick(  int appUserUid);
    //关注粉丝
    void addFollwu(  int uid,   int otherUid);

    //取消关注粉丝
    void delFollwu(  int uid,   int otherUid);

    //----粒粒捡起
    void addPick(  int uid,   int otherUid,   String num);

}
