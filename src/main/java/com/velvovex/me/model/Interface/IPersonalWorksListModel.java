package com.velvovex.me.model.Interface;

/**
 * 个人MV列表
 */

public interface IPersonalWorksListModel {
    //mv列表
    void listMV(  int uid);
    //mp3列表
    void listMP3(  int uid,   int curPage);
}
