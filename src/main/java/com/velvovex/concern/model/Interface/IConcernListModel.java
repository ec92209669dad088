/*
 * Declares the followed-feed operations a model must run: listing follows and feed pages, liking
 * and unliking posts, and a per-user check.
 */
package com.velvovex.concern.model.Interface;

public interface IConcernListModel {
    void listFoll(int uid);
    void listAppFollowTask(int uid, int curPage);
    void addLike(int uid, int did);
    void delLike(int uid, int did);
    void listIsTrue(int uid);
}
