/*
 * Request listener extended with a loading display and a progress flag.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IForgetUserPayPwdView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
