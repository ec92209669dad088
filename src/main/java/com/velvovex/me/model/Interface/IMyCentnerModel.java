package com.velvovex.me.model.Interface;

/**
 * 我的页面
 */

public interface IMyCentnerModel {
    /**
     * 执行签到
     * @param uid
     */
    void addSign(  int uid);

    /**
     * 绑定邀请码
     * @param uid
     * @param code
     */
    void addInvitationcode(  String uid,   String code);
    //我的签到记录
    void loadActivities(  int uid,   int curPage);

    //兼职列表
    void getJobsList(  String token);

    //兼职签到
    void addSignActivities(  int appid,   int status);
}
