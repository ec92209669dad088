package com.velvovex.me.model.Interface;

/**
 * 我的资料
 */

public interface IMyUserDataModel {
    //修改资料头像
    void editMeHead(  int uid,   String headPhoto);


    //修改性别
    void editMeUsex(  int uid,   String sex);
}
