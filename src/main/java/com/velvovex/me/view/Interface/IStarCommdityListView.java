/*
 * Request listener plus loading display and progress switching for this screen.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IStarCommdityListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
