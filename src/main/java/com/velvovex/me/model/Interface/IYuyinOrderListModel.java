package com.velvovex.me.model.Interface;

/**
 * 语音订单列表Model
 */

public interface IYuyinOrderListModel {
    //加载语音订单列表
    void listOrder_voice(  int uid,   int status,   int curPage);
}
