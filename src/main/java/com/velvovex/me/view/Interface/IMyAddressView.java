/*
 * Request reply listener, adding a show-loading call and a progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyAddressView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
