/*
 * Extends the request listener with loading display and a progress flag.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserAddressView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
