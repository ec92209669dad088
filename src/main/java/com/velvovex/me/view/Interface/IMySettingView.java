/*
 * RequestOnListener plus methods to show a loading view and toggle progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMySettingView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
