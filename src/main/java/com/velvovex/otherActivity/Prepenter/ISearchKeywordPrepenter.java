package com.velvovex.otherActivity.Prepenter;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 用来实现Prepenter层的接口
 */

public interface ISearchKeywordPrepenter extends RequestOnListener{

    /**搜索属于user用户*/
    void listUserSS(int uid, String uname, int curPage);
    /**搜索任务*/
    void listIdolTask(String ttitle, int curPage);

    /**
     * 添加关注用户
     */
    void addFollwu(int uid,int puid);

    /**
     * 取消关注用户
     */
    void delFollwu(int uid,int puid);
}
