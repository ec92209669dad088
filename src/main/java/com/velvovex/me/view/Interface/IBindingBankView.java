/*
 * Request listener for this screen, plus loading and progress display calls.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBindingBankView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
