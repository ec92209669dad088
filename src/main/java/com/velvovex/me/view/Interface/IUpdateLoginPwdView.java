/*
 * Receives request replies and exposes a loading call and progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateLoginPwdView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
