/*
 * Declares listMePick, a request without parameters, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyPickRechargePrepenter extends RequestOnListener {

    void listMePick();
}
