/*
 * RequestOnListener callbacks together with show-loading and progress switch calls.
 */
package com.velvovex.me.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IPersonalShopMallView extends RequestOnListener {

    void showProgress(boolean enable);

    void showLoading();
}
