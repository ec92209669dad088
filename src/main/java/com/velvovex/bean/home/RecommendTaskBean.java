/*
 * Describes one recommended task: poster uid, name and image, plus task id, title, image ids,
 * examine value, time and a count. It is parcelled to move between Android components.
 * writeToParcel writes nine values in a fixed order: int, three strings, int, four strings, then
 * int. The protected Parcel constructor reads them back in exactly that order. CREATOR lets the
 * framework rebuild instances and arrays from a Parcel.
 */
package com.velvovex.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:推荐任务
 */

public class RecommendTaskBean implements Parcelable {

    private int uid;
    private String uname;
    private String uimg;
    private int tid;
    private String ttitle;
    private String timagesid;
    private String examine;
    private String tuptime;
    /**
     * Unlike the cycount field in ConcernDynTaskBean, which is a String, this one is an int and is
     * parcelled with writeInt/readInt.
     */
    private int cycount;

    public int getUid() {
        return uid;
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

    public String getTimagesid() {
        return timagesid;
    }

    public void setTimagesid(String timagesid) {
        this.timagesid = timagesid;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getTuptime() {
        return tuptime;
    }

    public void setTuptime(String tuptime) {
        this.tuptime = tuptime;
    }

    public int getCycount() {
        return cycount;
    }

    public void setCycount(int cycount) {
        this.cycount = cycount;
    }

    /**
     * Returns 0 because the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * Java's implicit default one.
     */
    public RecommendTaskBean(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the constructor. For example, swapping
        // ttitle and timagesid here but not there would hand each field the other's string, with
        // no error raised.
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeInt(this.tid);
        dest.writeString(this.ttitle);
        dest.writeString(this.timagesid);
        dest.writeString(this.examine);
        dest.writeString(this.tuptime);
        dest.writeInt(this.cycount);
    }

    /**
     * Protected, so instances are rebuilt from a Parcel only through CREATOR or a subclass; the
     * read order mirrors writeToParcel.
     */
    protected RecommendTaskBean(Parcel in) {
        this.uid = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.tid = in.readInt();
        this.ttitle = in.readString();
        this.timagesid = in.readString();
        this.examine = in.readString();
        this.tuptime = in.readString();
        this.cycount = in.readInt();
    }

    /**
     * Parcel finds this public static final CREATOR field by name. newArray returns an array of
     * null slots of the requested size.
     */
    public static final Parcelable.Creator<RecommendTaskBean> CREATOR = new Parcelable.Creator<RecommendTaskBean>() {
        @Override
        public RecommendTaskBean createFromParcel(Parcel source) {
            return new RecommendTaskBean(source);
        }

        @Override
        public RecommendTaskBean[] newArray(int size) {
            return new RecommendTaskBean[size];
        }
    };
}
