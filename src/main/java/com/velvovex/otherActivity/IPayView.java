/*
 * View contract for payment: request callbacks plus progress and loading display.
 */
package com.velvovex.otherActivity;

import com.velvovex.tools.network.RequestOnListener;

public interface IPayView extends RequestOnListener {

    void showProgress(boolean show);

    void showLoading();

}
