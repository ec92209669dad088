/*
 * RequestOnListener plus two display calls: show loading and set progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IFansUserListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
