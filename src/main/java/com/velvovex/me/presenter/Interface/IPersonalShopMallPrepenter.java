/*
 * Declares listCommodity, paged by curPage and keyed by personalUid instead of uid.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalShopMallPrepenter extends RequestOnListener {

    void listCommodity(int personalUid,int curPage);

}
