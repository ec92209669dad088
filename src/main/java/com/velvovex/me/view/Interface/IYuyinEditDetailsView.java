/*
 * Request reply listener plus show-loading and progress toggle methods.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IYuyinEditDetailsView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
