package com.velvovex.home.model.Interface;

/**
 * Messaging requests. Methods taking curPage are paged lists; the del_ methods each clear one
 * category for a user.
 */
public interface IMessagerieModel {
    /**
     * 约聊列表
     */
    void list_Voice_avtice(int uid, String Active_Type_No, int curPage);

    /**
     * 系统消息列表
     */
    void list_Voice_avticeSys(int uid, String Active_Type_No, int curPage);

    /**
     * 清除系统消息
     */
    void del_System(int uid);

    /**
     * 清除偶像任务
     */
    void del_IdolTask(int uid);

    /**
     * 清除动态消息
     */
    void del_Dynamic(int uid);

    /**
     * 清除通话
     */
    void del_Voice(int uid);

    /**
     * 获取系统消息总和
     */
    void listActive_Count(int uid);

    /**
     * 同意
     */
    void editTongYi(String cirUserEcNo, int uid);

    /**
     * 不同意
     */
    void editBuTongYi(String cirUserEcNo, int uid);

    /**
     * 发送私信
     *
     * @param senderId       发送人id
     * @param receiverId     接收人id
     * @param messageContent 内容
     */
    void addPrivateMessage(int senderId, int receiverId, String messageContent);

    /**
     * 修改私信
     *
     * @param senderId   发送人id
     * @param receiverId 接收人id
     */
    void updateMessage(int senderId, int receiverId);

    /**
     * 查询我的私信集合
     *
     * @param uid     发送人id
     */
    void listPrivateMessageMe(int uid, int curPage);

    /**
     * 查询我的私信集合详情
     *
     * @param senderId   发送人id
     * @param receiverId 接收人id
     */
    void listPrivateMessageMeXq(int senderId, int receiverId, int curPage);
}
