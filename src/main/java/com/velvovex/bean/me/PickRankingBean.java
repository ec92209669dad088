/*
 * Holds one ranking entry as parsed from a response; every field is read-only except follow, which
 * setFollow can change after parsing.
 */
package com.velvovex.bean.me;

/**
 * pick 贡献榜的一条（listPick / listPersonalPick）。
 */
public class PickRankingBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private int ustate;//用户身份
    private int pickcount;//贡献值
    /**
     * follow is a string code, so compare it with equals, not ==.
     */
    private String follow;//是否已关注："0" 未关注，"1" 已关注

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

    public int getPickcount() {
        return pickcount;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
