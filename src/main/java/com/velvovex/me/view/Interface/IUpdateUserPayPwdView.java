/*
 * Adds a show-loading call and a progress switch to request callbacks.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserPayPwdView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
