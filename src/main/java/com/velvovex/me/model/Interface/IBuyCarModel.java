package com.velvovex.me.model.Interface;

/**
 * 购物车
 */

public interface IBuyCarModel {

    //加载购物车数据
    void listShoppingCar(  int uid, int curPage);

    //删除购物车数据
    void delShoppingcar(  int uid,   String shoppingCarIds);
}
