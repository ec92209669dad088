/*
 * Holds one task's details together with the publishing user's id, name, avatar, review status,
 * task state and follow flag as plain fields. It has no logic: every member is a getter or setter
 * that reads or writes one field unchanged. Implementing Serializable lets whole instances go
 * through Java serialization. No serialVersionUID is declared, so adding, removing or retyping a
 * field changes the computed stream identity.
 */
package com.velvovex.bean.task;

import java.io.Serializable;

public class TaskDetailsBean implements Serializable {
    private int tid;//任务编号
    private String ttitle;//任务标题
    private String ttext;//任务描述
    /**
     * Kept as a String, so nothing here parses, rounds or checks the amount; callers that compare
     * or add bounties must parse it themselves.
     */
    private String money;//任务赏金
    private String timagesid;//任务图片
    private String location;//任务定位、
    /**
     * Both times are stored as raw strings; nothing here parses them or checks that the deadline
     * comes after the publish time.
     */
    private String tuptime;//发布时间
    private String toutime;//任务截止时间
    /**
     * tnumber, cycount and pickit are plain ints with no bounds, so a count that was never set
     * reads as 0.
     */
    private int tnumber;//提供机会
    private int cycount;//评论数
    private int pickit;//接受机会
    private int uid;//用户编号
    private String uname;//用户姓名
    private String uimg;//用户图片头像
    /**
     * Review status is a String while ustate below is an int, so the two states are compared
     * differently by callers.
     */
    private String examine;//审核状态
    private int ustate;//任务状态
    /**
     * An int rather than a boolean, with no range enforced, so which numbers mean followed is left
     * entirely to callers.
     */
    private int isColl;//是否关注

    public int getIsColl() {
        return isColl;
    }

    public void setIsColl(int isColl) {
        this.isColl = isColl;
    }

    public int getUstate() {
        return ustate;
    }

    public void setUstate(int ustate) {
        this.ustate = ustate;
    }

    public int getUid() {
        return uid;
    }
    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }
    public void setUid(int uid) {
        this.uid = uid;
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

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTtitle() {
        return ttitle;
    }

    public void setTtitle(String ttitle) {
        this.ttitle = ttitle;
    }

    public String getTtext() {
        return ttext;
    }

    public void setTtext(String ttext) {
        this.ttext = ttext;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTimagesid() {
        return timagesid;
    }

    public void setTimagesid(String timagesid) {
        this.timagesid = timagesid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTuptime() {
        return tuptime;
    }

    public void setTuptime(String tuptime) {
        this.tuptime = tuptime;
    }

    public String getToutime() {
        return toutime;
    }

    public void setToutime(String toutime) {
        this.toutime = toutime;
    }

    public int getTnumber() {
        return tnumber;
    }

    public void setTnumber(int tnumber) {
        this.tnumber = tnumber;
    }

    public int getCycount() {
        return cycount;
    }

    public void setCycount(int cycount) {
        this.cycount = cycount;
    }

    public int getPickit() {
        return pickit;
    }

    public void setPickit(int pickit) {
        this.pickit = pickit;
    }
}
