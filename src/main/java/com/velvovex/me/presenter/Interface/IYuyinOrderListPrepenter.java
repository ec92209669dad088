/*
 * Declares listOrder_voice, which takes uid, orderStatusNo and curPage and is implemented by
 * YuyinOrderListPrepenter.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IYuyinOrderListPrepenter extends RequestOnListener {

    void listOrder_voice(int uid, int orderStatusNo, int curPage);

}
