/*
 * Defines the followed-feed requests. Extending RequestOnListener lets the same object receive the
 * model's results.
 */
package com.velvovex.concern.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IConcernListPresenter extends RequestOnListener {
    void listFoll(int uid);
    void listAppFollowTask(int uid, int curPage);
    void addLike(int uid, int did);
    void delLike(int uid, int did);
    void listIsTrue(int uid);
}
