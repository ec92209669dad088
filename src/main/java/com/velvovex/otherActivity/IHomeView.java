/*
 * View contract for home screens: request callbacks plus progress and loading display.
 */
package com.velvovex.otherActivity;

import com.velvovex.tools.network.RequestOnListener;

public interface IHomeView extends RequestOnListener {

    void showProgress(boolean show);

    void showLoading();

}
