/*
 * Defines the post-detail requests and, through RequestOnListener, the result callbacks. translate
 * and language take no signature here, so the implementation must derive one before calling the
 * model.
 */
package com.velvovex.concern.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IDynamicDetailsPresenter  extends RequestOnListener{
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
    void translate(String query, String from, String to);
    void language(String query);
}
