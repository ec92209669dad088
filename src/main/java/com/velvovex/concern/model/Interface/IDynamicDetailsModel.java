/*
 * Declares the post-detail operations a model must run: loading a post, its reviews, replies and
 * likes, deleting, and text translation or language detection. Both text methods take a ready-made
 * sign, so the caller must compute it before calling.
 */
package com.velvovex.concern.model.Interface;

public interface IDynamicDetailsModel {
    void loadMyAppDynamic(int did, int uid);
    void addAppDynamicdw(int did, int rUid, String rtext, int uid, String uname);
    void listAppDyreview(int did, int curPage);
    void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname);
    void addLike(int uid, int did);
    void delLike(int uid, int did);
    void delDynamic(int did);
    void listLike(int did, int curPage);
    void deleteMyReview(int rid, int uid);
    void deleteMyReviewitem(int drid, int uid);
    /**
     * Unlike the presenter's version, this takes the signature as an argument rather than building
     * it.
     */
    void translate(String query, String from, String to, String sign);
    void language(String query, String sign);
}
