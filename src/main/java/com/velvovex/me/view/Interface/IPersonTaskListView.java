/*
 * Request callbacks plus a loading display call and a progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonTaskListView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
