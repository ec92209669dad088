/*
 * Combines RequestOnListener callbacks with loading-dialog and progress control calls.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ICommodityDetailsView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
