/*
 * Holds the sign-in result as two read-only ints: the running day count and the pick awarded this
 * time.
 */
package com.velvovex.bean.me;

/**
 * 每日签到的结果（addSign）。
 */
public class SignBean {

    private int sdata;//累计签到天数
    private int pick;//本次获得的 pick

    public int getSdata() {
        return sdata;
    }

    public int getPick() {
        return pick;
    }
}
