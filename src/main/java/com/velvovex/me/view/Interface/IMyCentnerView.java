/*
 * RequestOnListener with added calls for showing loading and setting progress state.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyCentnerView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
