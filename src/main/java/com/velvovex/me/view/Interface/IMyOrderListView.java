/*
 * Request callbacks for this screen plus show-loading and progress toggle methods.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyOrderListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
