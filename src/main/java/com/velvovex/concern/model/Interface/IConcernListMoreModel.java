/*
 * Declares the follow-list operations a model must run: paging followed users, and following or
 * unfollowing one.
 */
package com.velvovex.concern.model.Interface;

public interface IConcernListMoreModel {
    void listFollowuser(int uid, int curPage);
    void addFollwu(int uid, int puid);
    void delFollwu(int uid, int puid);
}
