/*
 * Defines the followed-users requests, plus the RequestOnListener callbacks that carry model
 * results back to the presenter.
 */
package com.velvovex.concern.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IConcernListMorePresenter extends RequestOnListener {
    void listFollowuser(int uid, int curPage);
    void addFollwu(int uid, int puid);
    void delFollwu(int uid, int puid);
}
