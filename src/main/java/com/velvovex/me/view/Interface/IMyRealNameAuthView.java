/*
 * Extends the request listener with loading display and a boolean progress call.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyRealNameAuthView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
