/*
 * Holds one followed user for the follow lists. ufollw is the only field with a setter, so a row's
 * follow state can be changed locally without reloading the list.
 */
package com.velvovex.bean.concern;

/**
 * 关注的用户（listFollowuser / listFoll）。
 */
public class ConcernTopUserBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private String utext;//个性签名
    private int ustate;//用户身份
    private int ufollw;//是否关注：1 已关注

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

    public int getUstate() {
        return ustate;
    }

    public int getUfollw() {
        return ufollw;
    }

    public void setUfollw(int ufollw) {
        this.ufollw = ufollw;
    }
}
