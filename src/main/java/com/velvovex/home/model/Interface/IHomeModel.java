package com.velvovex.home.model.Interface;

/**
 * Home-screen requests. Every method returns void; results come back later through the presenter's
 * callbacks.
 */
public interface IHomeModel {
    /**
     * 请求加载爱豆的任务数
     *
     * @param ustate 状态
     */
    void listHomeUtj(String ustate, int curPage);

    /**
     * 请求加载爱豆的列表
     *
     * @param ustate 状态
     */
    void listHomeUtjList(String ustate, int curPage);

    /**
     * 请求加载排行榜数据
     *
     * @param ustate 排行版状态
     */
    void listHomeTOP(String ustate);

    /**
     * 请求加载banner
     *
     * @param ustate banner状态
     */
    void loadBanner(String ustate);

    /**
     * 请求加载爱豆的动态
     *
     * @param uid    用户ID
     * @param ustate 状态
     */
    void listHomeDynamic(int uid, String ustate, int curPage);

    /**
     * 点赞
     *
     * @param uid 用户ID
     * @param did 动态ID
     */
    void addLike(int uid, int did);

    /**
     * 取消点赞
     *
     * @param uid 用户ID
     * @param did 动态ID
     */
    void delLike(int uid, int did);

    /**
     * 判断用户是否是蓝V认证
     *
     * @param uid 用户ID
     */
    void listIsTrue(int uid);

    /**
     * Takes only a state string, with no page number.
     */
    void listMyAppTaskTj(String ustate);
}
