package com.velvovex.me.model.Interface;

/**
 * 偶像的商品列表
 */

public interface IStarCommdityListModel {
    /**
     * 偶像商品列表
     * @param uid
     * @param curPage
     */
    void listCollection(  int uid,   int curPage);
}
