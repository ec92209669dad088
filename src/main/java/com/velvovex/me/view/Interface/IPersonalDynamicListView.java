/*
 * Extends RequestOnListener with methods to show loading and set progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalDynamicListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
