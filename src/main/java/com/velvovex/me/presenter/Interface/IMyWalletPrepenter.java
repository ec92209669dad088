/*
 * Declares loadMeMoney by uid, with RequestOnListener callbacks for its results.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyWalletPrepenter extends RequestOnListener {

    void loadMeMoney(int uid);

}
