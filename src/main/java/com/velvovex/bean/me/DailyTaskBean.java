/*
 * Holds one daily task entry and makes it Parcelable. The entry has an id, title, detail, award
 * text, count, icon, status and a completion count. writeToParcel writes the eight fields in
 * declaration order, and the protected constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has a public no-argument constructor and setters, so an instance can be built field by field as
 * well as from a Parcel.
 */
public class DailyTaskBean implements Parcelable {
    /**
     * jobsid : 1
     * jobsTitle : 任务标题
     * jobsDetail : 任务内容
     * jobsAward : 奖励明细
     * jobsCount : 任务次数
     * jobsPic : 任务图标
     * jobsStatus : 任务状态 1:开启 0:关闭
     * ujCount : 失败完成次数
     */

    private int jobsid;
    private String jobsTitle;
    private String jobsDetail;
    private String jobsAward;
    private int jobsCount;
    private String jobsPic;
    /**
     * An int, not a boolean. Values other than 1 and 0 are stored and parcelled unchanged.
     */
    private int jobsStatus;
    private int ujCount;

    public int getJobsid() {
        return jobsid;
    }

    public void setJobsid(int jobsid) {
        this.jobsid = jobsid;
    }

    public String getJobsTitle() {
        return jobsTitle;
    }

    public void setJobsTitle(String jobsTitle) {
        this.jobsTitle = jobsTitle;
    }

    public String getJobsDetail() {
        return jobsDetail;
    }

    public void setJobsDetail(String jobsDetail) {
        this.jobsDetail = jobsDetail;
    }

    public String getJobsAward() {
        return jobsAward;
    }

    public void setJobsAward(String jobsAward) {
        this.jobsAward = jobsAward;
    }

    public int getJobsCount() {
        return jobsCount;
    }

    public void setJobsCount(int jobsCount) {
        this.jobsCount = jobsCount;
    }

    public String getJobsPic() {
        return jobsPic;
    }

    public void setJobsPic(String jobsPic) {
        this.jobsPic = jobsPic;
    }

    public int getJobsStatus() {
        return jobsStatus;
    }

    public void setJobsStatus(int jobsStatus) {
        this.jobsStatus = jobsStatus;
    }

    public int getUjCount() {
        return ujCount;
    }

    public void setUjCount(int ujCount) {
        this.ujCount = ujCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is jobsid, three strings, jobsCount, jobsPic, jobsStatus, then ujCount.
        // The Parcel constructor reads in the same order, so a change on one side must be made on
        // the other.
        dest.writeInt(this.jobsid);
        dest.writeString(this.jobsTitle);
        dest.writeString(this.jobsDetail);
        dest.writeString(this.jobsAward);
        dest.writeInt(this.jobsCount);
        dest.writeString(this.jobsPic);
        dest.writeInt(this.jobsStatus);
        dest.writeInt(this.ujCount);
    }

    public DailyTaskBean() {
    }

    /**
     * Values are read by position with no tags, so a type or order mismatch makes this and every
     * later field read the wrong data.
     */
    protected DailyTaskBean(Parcel in) {
        this.jobsid = in.readInt();
        this.jobsTitle = in.readString();
        this.jobsDetail = in.readString();
        this.jobsAward = in.readString();
        this.jobsCount = in.readInt();
        this.jobsPic = in.readString();
        this.jobsStatus = in.readInt();
        this.ujCount = in.readInt();
    }

    /**
     * Uses Parcelable.Creator by its full name. It is the same nested interface that the other
     * beans refer to simply as Creator.
     */
    public static final Parcelable.Creator<DailyTaskBean> CREATOR = new Parcelable.Creator<DailyTaskBean>() {
        @Override
        public DailyTaskBean createFromParcel(Parcel source) {
            return new DailyTaskBean(source);
        }

        @Override
        public DailyTaskBean[] newArray(int size) {
            return new DailyTaskBean[size];
        }
    };
}
