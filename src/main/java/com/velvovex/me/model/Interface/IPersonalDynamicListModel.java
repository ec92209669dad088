package com.velvovex.me.model.Interface;

/**
 * 动态列表
 */

public interface IPersonalDynamicListModel {
    //动态列表
    void listAppDynamic(  int uids,   int curPage);
}
