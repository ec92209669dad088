/*
 * Holds one task entry from a list response and carries it through an Intent as a Parcel.
 * writeToParcel writes three ints and seven strings, and the Parcel constructor reads them back in
 * the same sequence when CREATOR is called as the receiving screen unpacks the extra.
 */
package com.velvovex.bean.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务列表的一条（listTaskColl / listAppTasks / listMyAppTasks / listMyAccepTask）。
 * 要放进 Intent 传给扫码页，所以是 Parcelable。writeToParcel 和 Parcel 构造方法按同一顺序读写：
 * tid, uid, uname, uimg, ustate, ttitle, timagesid, examine, tuptime, cycount。
 */
public class TaskListBean implements Parcelable {

    private int tid;//任务 id
    private int uid;//发布者 id
    private String uname;//发布者名称
    private String uimg;//发布者头像
    /**
     * ustate is a string here, so comparisons need equals.
     */
    private String ustate;//发布者身份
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

    public String getUstate() {
        return ustate;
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

    /**
     * The no-argument constructor leaves ints at 0 and strings at null until parsing fills them.
     */
    public TaskListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tid);
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeString(this.ustate);
        dest.writeString(this.ttitle);
        dest.writeString(this.timagesid);
        dest.writeString(this.examine);
        dest.writeString(this.tuptime);
        dest.writeInt(this.cycount);
    }

    /**
     * Each read must match the write at the same position in type as well as in order. Reading a
     * string where an int was written shifts every later field, so cycount, the last int, would
     * come out wrong.
     */
    protected TaskListBean(Parcel in) {
        this.tid = in.readInt();
        this.uid = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.ustate = in.readString();
        this.ttitle = in.readString();
        this.timagesid = in.readString();
        this.examine = in.readString();
        this.tuptime = in.readString();
        this.cycount = in.readInt();
    }

    public static final Parcelable.Creator<TaskListBean> CREATOR = new Parcelable.Creator<TaskListBean>() {
        @Override
        public TaskListBean createFromParcel(Parcel source) {
            return new TaskListBean(source);
        }

        @Override
        public TaskListBean[] newArray(int size) {
            // Gives Android typed arrays when a list of these is unparceled.
            return new TaskListBean[size];
        }
    };
}
