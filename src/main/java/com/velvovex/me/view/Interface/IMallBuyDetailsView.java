/*
 * Callbacks for request results plus methods to show loading and progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMallBuyDetailsView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
