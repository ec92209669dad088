/*
 * Holds one ranking-list row. ufollow and follow have setters, so the row can show a new pick
 * count or follow state right after the matching request without reloading the list.
 */
package com.velvovex.bean.home;

/**
 * 排行榜的一条（BaseTopUserMoreBean.data）。关注/打 pick 后 follow、ufollow 在本地改。
 */
public class TopUserMoreBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private int ustate;//用户身份
    private int ufollow;//pick 值
    private int follow;//是否已关注：0 未关注

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public int getUstate() {
        return ustate;
    }

    public int getUfollow() {
        return ufollow;
    }

    /**
     * Replaces the count outright; the caller computes the new value.
     */
    public void setUfollow(int ufollow) {
        this.ufollow = ufollow;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
