/*
 * Holds one comment record as plain mutable fields, with a getter and setter for each field and no
 * other logic. It implements java.io.Serializable so the record can be passed where a Serializable
 * value is required. A field left unset stays at its Java default: 0 for the int fields and null
 * for the String fields.
 */
package com.velvovex.bean.concern;

import java.io.Serializable;

public class CommentBean implements Serializable {

    private int rid;
    /**
     * The getrUid/setrUid pair and the getRUid/setRUid pair both read and write this one field, so
     * a value set through either pair is seen through the other.
     */
    private int rUid;
    private String uname;
    private String uimg;
    private String rtext;
    private String ruptime;
    private int drid;
    private int ustate;
    private String drtext;
    /**
     * Nothing here computes this count from other data; it is whatever the caller last set, 0 by
     * default.
     */
    private int replyCount;
    private int drUid;
    private String runame;
    public void setRuname(String runame)
    {this.runame= runame;}
    public String getRuname()
    {return this.runame;}

    public String getDrtext() {
        return drtext;
    }

    public void setDrtext(String drtext) {
        this.drtext = drtext;
    }

    public int getDrid() {
        return drid;
    }

    public void setDrid(int drid) {
        this.drid = drid;
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public int getUstate() {
        return ustate;
    }

    public void setUstate(int ustate) {
        this.ustate = ustate;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getRUid() {
        return rUid;
    }

    public void setRUid(int rUid) {
        this.rUid = rUid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getRtext() {
        return rtext;
    }

    public void setRtext(String rtext) {
        this.rtext = rtext;
    }

    public String getRuptime() {
        return ruptime;
    }

    public void setRuptime(String ruptime) {
        this.ruptime = ruptime;
    }
    public int getDrUid() {
        return drUid;
    }

    public void setDrUid(int drUid) {
        this.drUid = drUid;
    }
    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
