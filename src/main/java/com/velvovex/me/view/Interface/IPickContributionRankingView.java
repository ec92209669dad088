/*
 * Request listener for this screen, extended with show-loading and a progress toggle call.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPickContributionRankingView extends RequestOnListener {
    void showProgress(boolean enable);

    void showLoading();
}
