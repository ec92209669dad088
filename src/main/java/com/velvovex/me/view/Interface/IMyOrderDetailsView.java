/*
 * Adds loading-dialog display and a progress flag to the request listener.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyOrderDetailsView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
