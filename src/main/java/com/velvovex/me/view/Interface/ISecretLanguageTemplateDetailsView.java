/*
 * Extends RequestOnListener with a call to show loading and a boolean progress switch.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISecretLanguageTemplateDetailsView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
