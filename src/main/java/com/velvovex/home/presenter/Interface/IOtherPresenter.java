/*
 * Declares a single share request keyed by a uid, plus the inherited RequestOnListener contract.
 */
package com.velvovex.home.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

import retrofit2.http.Query;

public interface IOtherPresenter extends RequestOnListener {
    public void share(@Query("uid") String uid);
}
