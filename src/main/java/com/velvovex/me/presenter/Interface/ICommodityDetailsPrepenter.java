/*
 * Declares four commodity requests, each taking uid. commity_XQ and delsColleetion identify the
 * item by commodityNo, while addShoppingCar and addColleetion use comNo.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ICommodityDetailsPrepenter extends RequestOnListener {

    void commity_XQ(int uid, String commodityNo);

    void addShoppingCar(int uid, int num, String comNo, String comTitle, String present, String coverImage, String selectedSize, String selectedColor);

    void addColleetion(int uid, String comNo, String comTitle, String coverImage);

    void delsColleetion(int uid, String commodityNo);

}
