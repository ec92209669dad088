/*
 * View callbacks for the user's-task list, plus loading-indicator control.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ISendTaskView extends RequestOnListener {
    void showLoading();
    void showProgress(boolean Show);
}
