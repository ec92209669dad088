/*
 * Request reply callbacks plus one method to show loading and one to toggle progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISecretLanguageTemplateView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
