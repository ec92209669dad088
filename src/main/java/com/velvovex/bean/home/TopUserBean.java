/*
 * Holds one user in the home ranking strip, with id, name, avatar and identity value, each exposed
 * only through a getter.
 */
package com.velvovex.bean.home;

/**
 * 首页排行条的一条（listHomeTOP）。
 */
public class TopUserBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private int ustate;//用户身份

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
}
