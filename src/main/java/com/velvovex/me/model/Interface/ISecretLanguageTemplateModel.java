package com.velvovex.me.model.Interface;

/**
 * 语音模板model
 */

public interface ISecretLanguageTemplateModel {
    //加载语音订单
    void list_Voice_me(  int uid,   int curPage);
}
