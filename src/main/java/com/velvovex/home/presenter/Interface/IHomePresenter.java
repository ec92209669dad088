/*
 * Declares the home-screen requests a presenter serves, such as paged recommended users, banners
 * and likes, and inherits the RequestOnListener contract from the network package.
 */
package com.velvovex.home.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IHomePresenter extends RequestOnListener {

    void listHomeDynamic(int uid, String ustate, int curPage);

    void listHomeUtj(String state, int curPage);

    void listHomeTOP(String state);

    void loadBanner(final String aid);

    void listMyAppTaskTj(String uType);

    void listHomeUtjList(String state, int curPage);

    void listIsTrue(int uid);

    void addLike(int uid, int dyid);

    void delLike(int uid, int dyid);
}
