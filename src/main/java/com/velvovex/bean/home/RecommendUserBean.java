/*
 * Holds one recommended user for the home screen: id, name, avatar, introduction, number string,
 * fan count and rank, all read-only through getters.
 */
package com.velvovex.bean.home;

/**
 * 首页推荐用户（listHomeUtj / listHomeUtjList）。
 */
public class RecommendUserBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private String utext;//个人介绍
    private String idnumber;//饭号
    private int fansnumber;//粉丝数
    private int numbertop;//名次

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

    public String getIdnumber() {
        return idnumber;
    }

    public int getFansnumber() {
        return fansnumber;
    }

    public int getNumbertop() {
        return numbertop;
    }
}
