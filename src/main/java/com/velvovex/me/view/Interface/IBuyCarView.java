/*
 * Request replies for this screen, with loading shown and progress toggled.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBuyCarView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
