/*
 * Extends RequestOnListener so the screen can show loading and toggle progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyAddAddressView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
