/*
 * Extends RequestOnListener with a call to show loading and a progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBindingPhoneView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
