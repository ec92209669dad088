/*
 * RequestOnListener plus methods that show loading and toggle progress state.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserNameView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
