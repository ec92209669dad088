/*
 * Request replies arrive here, alongside calls to show loading and progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyUserDataView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
