/*
 * Adds a loading-dialog call and a progress toggle to RequestOnListener.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBecomeIdoTraineelView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
