/*
 * View contract for keyword search: request callbacks plus progress and loading display.
 */
package com.velvovex.otherActivity;

import com.velvovex.tools.network.RequestOnListener;

public interface ISearchKeywordView extends RequestOnListener {

    void showProgress(boolean show);

    void showLoading();

}
