package com.velvovex.me.model.Interface;

/**
 * 我的设置
 */

public interface IMySettingModel {
    //一键登录  开关
    void editLogin(  int uid,   String oneKeyLogin);
}
