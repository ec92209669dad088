/*
 * Implemented by YuyinOrderListFragment: request replies plus loading and progress display calls.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IYuyinOrderListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
