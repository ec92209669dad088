/*
 * Holds the wallet figures read-only: the balance as a string exactly as received, and pick as an
 * int.
 */
package com.velvovex.bean.me;

/**
 * 我的钱包（loadMeMoney）。
 */
public class WalletBean {

    private String uaccount;//余额
    private int pick;//饭票（pick）数

    public String getUaccount() {
        return uaccount;
    }

    public int getPick() {
        return pick;
    }
}
