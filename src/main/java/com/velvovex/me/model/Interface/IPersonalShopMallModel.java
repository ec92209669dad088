package com.velvovex.me.model.Interface;

/**
 * 粒的商品页面
 */

public interface IPersonalShopMallModel {

    /**
     * 商品列表
     * @param uid
     * @param appUserUid
     */
    void listCommodity(  int uid,   int appUserUid);
}
