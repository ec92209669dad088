/*
 * Declares the comment-reply operations a model must run: paging replies, posting a reply and
 * deleting one.
 */
package com.velvovex.concern.model.Interface;

public interface ICommentListModel {
    void listAppDyreply(int rid, int curPage);
    void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname);
    void deleteMyReviewitem(int drid, int uid);
}
