/*
 * Adds loading display and a boolean progress call to request callbacks.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalWorksListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
