/*
 * Declares a paged listShoppingCar and delShoppingcar by shoppingcarNo, both keyed by uid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBuyCarPrepenter extends RequestOnListener{

    void listShoppingCar(int uid, int curPage);

    void delShoppingcar(int uid, String shoppingcarNo);
}
