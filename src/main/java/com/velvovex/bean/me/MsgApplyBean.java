/*
 * Plain Serializable holder of three strings and an int, with one getter and setter each and no
 * logic. Values come back as stored: unset strings are null and the unset int is zero.
 */
package com.velvovex.bean.me;

import java.io.Serializable;

public class MsgApplyBean implements Serializable {

    private String cirUserEcNo;
    private String seText;
    private String seCreaTime;
    private int seState;

    public String getCirUserEcNo() {
        return cirUserEcNo;
    }

    public void setCirUserEcNo(String cirUserEcNo) {
        this.cirUserEcNo = cirUserEcNo;
    }

    public String getSeText() {
        return seText;
    }

    public void setSeText(String seText) {
        this.seText = seText;
    }

    public String getSeCreaTime() {
        return seCreaTime;
    }

    public void setSeCreaTime(String seCreaTime) {
        this.seCreaTime = seCreaTime;
    }

    public int getSeState() {
        return seState;
    }

    public void setSeState(int seState) {
        this.seState = seState;
    }
}
