/*
 * Holds one follower row. follow has a setter, so following back can update the row locally; the
 * other fields are read-only.
 */
package com.velvovex.bean.me;

/**
 * 粉丝列表的一条（listFans）。
 */
public class FanListBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private String utext;//个性签名
    private int follow;//是否已关注：1 已关注

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public String getUtext() {
        return utext;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
