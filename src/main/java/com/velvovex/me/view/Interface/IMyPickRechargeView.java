/*
 * Request listener that also lets callers show loading and switch progress.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyPickRechargeView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
