/*
 * Holds the two values taken from the WeChat token reply, read-only; other keys in the reply have
 * no field here.
 */
package com.velvovex.bean.thirdparty;

/**
 * 微信 sns/oauth2/access_token 的返回。
 */
public class Weixinaccess_tokenBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
