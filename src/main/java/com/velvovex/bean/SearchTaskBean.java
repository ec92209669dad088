/*
 * Holds one task search result: the task id, title, image, status text, publish time and
 * participant count, together with the publisher's id, name and avatar. Every field is read-only
 * through its getter.
 */
package com.velvovex.bean;

/**
 * 任务搜索结果的一条（listIdolTask）。
 */
public class SearchTaskBean {

    private int tid;//任务 id
    private int uid;//发布者 id
    private String uname;//发布者名称
    private String uimg;//发布者头像
    private String ttitle;//任务标题
    private String timagesid;//任务图片
    private String examine;//任务状态文字
    private String tuptime;//发布时间
    private int cycount;//已参与人数

    public int getTid() {
        return tid;
    }

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public String getTtitle() {
        return ttitle;
    }

    public String getTimagesid() {
        return timagesid;
    }

    public String getExamine() {
        return examine;
    }

    public String getTuptime() {
        return tuptime;
    }

    public int getCycount() {
        return cycount;
    }
}
