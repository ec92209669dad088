/*
 * Extends the shared response wrapper with read-only fields about the current user, so one parse
 * yields both the ranking list in data and the user's own name, avatar, rank, pick value and
 * identity.
 */
package com.velvovex.bean.home;

import com.velvovex.bean.BaseBean;

/**
 * 排行榜接口（listHomeTOP_M）的外壳：BaseBean 的 status/message/data 之外，
 * 顶层还带着当前用户自己的排名信息。
 */
public class BaseTopUserMoreBean<T> extends BaseBean<T> {

    private String uname;//当前用户名
    private String uimg;//当前用户头像
    private int numbertop;//当前用户的名次
    private int ufollow;//当前用户的 pick 值
    private int ustate;//当前用户身份

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public int getNumbertop() {
        return numbertop;
    }

    public int getUfollow() {
        return ufollow;
    }

    public int getUstate() {
        return ustate;
    }
}
