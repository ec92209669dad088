package com.velvovex.bean.user;

/**
 * 登录/注册的返回（getLogin 的 data）：LoginActivity 存下 uid 和 token。
 */
public class FanUserBean {

    private int uid;//用户 id
    private String token;//登录凭证

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
