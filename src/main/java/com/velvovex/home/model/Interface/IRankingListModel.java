package com.velvovex.home.model.Interface;

/**
 * 排行榜model
 */
public interface IRankingListModel {


    /**
     * 加关注
     *
     * @param uid  用户ID
     * @param puid 被关注人ID
     */
    void addFollwu(int uid, int puid);

    /**
     * 取消关注
     *
     * @param uid  用户ID
     * @param puid 被关注人ID
     */
    void delFollwu(int uid, int puid);

    /**
     * 请求加载排名
     *
     * @param uid       用户ID
     * @param ustate    用户角色
     * @param curPage   当前页
     */
    void listHomeTOP_M(int uid, int ustate, int curPage);

    /**
     * 给明星pick
     */
    void addPick(int zsuid,int szuid,String gpick);
}
