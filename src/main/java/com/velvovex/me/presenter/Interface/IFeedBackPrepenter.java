/*
 * Declares addFeedBack, which sends uid and content, with RequestOnListener callbacks.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IFeedBackPrepenter extends RequestOnListener {

    void addFeedBack(int uid, String content);

}
