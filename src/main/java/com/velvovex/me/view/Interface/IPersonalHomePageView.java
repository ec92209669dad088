/*
 * Request reply listener with loading display and progress toggle hooks added.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalHomePageView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
