package com.velvovex.me.model.Interface;

/**
 * 语音编辑model
 */

public interface IYuyinEditDetailsModel {

    //加载订单详情
    void load_Order_Xq(  String ordernoshop);
    /**
     * 修改模板
     * @param templateVoiceId 模板ID  0 不是已选
     */
    void editVoiceType(  String templateVoiceId);

    /**
     * 添加留言
     * @param orderNo
     * @param uid
     * @param title
     * @param content
     */
    void add_Voice_FX(  String orderNo,   int uid,   String title,   String content);
}
