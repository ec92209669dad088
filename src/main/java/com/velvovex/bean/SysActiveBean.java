/*
 * Holds one system notification with its title, body text and time, each exposed only through a
 * getter.
 */
package com.velvovex.bean;

/**
 * 系统通知的一条（list_Voice_avticeSys）。
 */
public class SysActiveBean {

    private String activeTitle;//标题
    private String activeValue;//内容
    private String activTime;//时间

    public String getActiveTitle() {
        return activeTitle;
    }

    public String getActiveValue() {
        return activeValue;
    }

    public String getActivTime() {
        return activTime;
    }
}
