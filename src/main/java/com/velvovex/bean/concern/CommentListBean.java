/*
 * Holds one reply under a comment: the reply id, text and time plus the replier's id, name, avatar
 * and identity value, all read-only through getters.
 */
package com.velvovex.bean.concern;

/**
 * 评论的回复（listAppDyreply）。
 */
public class CommentListBean {

    private int drid;//回复 id
    private int uid;//回复者 id
    private String uname;//回复者名称
    private String uimg;//回复者头像
    private int ustate;//回复者身份
    private String drtext;//回复内容
    private String druptime;//回复时间

    public int getDrid() {
        return drid;
    }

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

    public String getDrtext() {
        return drtext;
    }

    public String getDruptime() {
        return druptime;
    }
}
