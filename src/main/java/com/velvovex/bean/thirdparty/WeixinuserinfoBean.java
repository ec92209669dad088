/*
 * Holds a WeChat user profile read-only, as parsed from the reply.
 */
package com.velvovex.bean.thirdparty;

/**
 * 微信 sns/userinfo 的返回。
 */
public class WeixinuserinfoBean {

    private String openid;
    private String nickname;//昵称
    /**
     * sex is an int, and a value other than 1 or 2 matches neither case.
     */
    private int sex;//1 男，2 女
    private String headimgurl;//头像地址

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
