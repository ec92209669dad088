package com.velvovex.me.model.Interface;

/**
 * 商品详情
 */

public interface ICommodityDetailsModel {
    //商品详情
    void commity_XQ(  int appGoodsId,   String appUserUid);

    //收藏商品
    void addColleetion(  int goodsId,   String uid,   String starUid,   String starName);

    //加入购物车
    void addShoppingCar(  int uid,   int goodsId,   String productColor,   String productSize,
                        String goodsCount,   String productSpotPrice,   String productPhoto,
                        String goodsTitle);

    //取消收藏商品
    void delsColleetion(  int uid,   String collectionId);
}
