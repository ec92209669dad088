/*
 * Serializable pair of an int and a string, reached only through a getter and setter for each.
 */
package com.velvovex.bean.me;

import java.io.Serializable;

public class RechargePickBean implements Serializable {
    private int pick;
    private String pmoney;

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public String getPmoney() {
        return pmoney;
    }

    public void setPmoney(String pmoney) {
        this.pmoney = pmoney;
    }
}
