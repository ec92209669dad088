/*
 * Holds one user who liked a post: id, name, avatar, signature and identity value, each exposed
 * only through a getter.
 */
package com.velvovex.bean.concern;

/**
 * 给动态点赞的用户（listLike）。
 */
public class DetailsZanBean {

    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private String utext;//个性签名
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

    public String getUtext() {
        return utext;
    }

    public int getUstate() {
        return ustate;
    }
}
