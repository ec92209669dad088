/*
 * View contract that extends RequestOnListener with showLoading and a boolean showProgress.
 */
package com.velvovex.issue.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IReleaseTaskView extends RequestOnListener {
    void showLoading();
    void showProgress(boolean type);
}
