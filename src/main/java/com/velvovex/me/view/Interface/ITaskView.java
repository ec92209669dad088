/*
 * RequestOnListener with added show-loading and boolean progress toggle methods.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ITaskView extends RequestOnListener {

    void showProgress(boolean enable);

    void showLoading();
}
