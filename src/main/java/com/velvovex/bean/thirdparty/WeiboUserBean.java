/*
 * Holds a Weibo user profile read-only, as parsed from the reply.
 */
package com.velvovex.bean.thirdparty;

/**
 * 微博用户信息（users/show.json）。
 */
public class WeiboUserBean {

    /**
     * id is a long, so values above 2,147,483,647 parse without overflow.
     */
    private long id;//微博用户 id
    private String screen_name;//昵称
    private String gender;//性别：m 男，f 女，n 未知
    private String avatar_large;//大头像地址

    public long getId() {
        return id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar_large() {
        return avatar_large;
    }
}
