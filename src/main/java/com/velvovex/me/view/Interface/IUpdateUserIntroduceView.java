/*
 * Request callbacks with two added display calls: loading and progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserIntroduceView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
