/*
 * Receives request replies and exposes loading and progress display hooks.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IFeedBackView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
