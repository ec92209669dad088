/*
 * View contract that adds showLoading and a boolean showProgress to the RequestOnListener
 * callbacks.
 */
package com.velvovex.issue.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IReleaseDynamicView extends RequestOnListener {
    void showLoading();
    void showProgress(boolean type);
}
