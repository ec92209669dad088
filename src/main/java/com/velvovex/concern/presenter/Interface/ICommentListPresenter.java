/*
 * Defines what the comment-reply screen can ask for, and through RequestOnListener the callbacks
 * its model reports to.
 */
package com.velvovex.concern.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ICommentListPresenter  extends RequestOnListener {
    void listAppDyreply(int rid, int curPage);
    void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname);
    void deleteMyReviewitem(int drid, int uid);
}
