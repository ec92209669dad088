/*
 * Holds one record of an int, five strings and a long, and parcels it for use between Android
 * components. writeToParcel and the Parcel constructor walk the fields in the same order. CREATOR
 * is the static hook through which the framework calls that constructor.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class StarCommodityBean implements Parcelable {

    private int uid;
    private String bianid;
    private String imageid;
    private String sname;
    /**
     * A long, so the parcel uses writeLong and readLong for it. Reading it with readInt would take
     * only half its width and shift every later value.
     */
    private long time;
    private String smoery;
    private String sPick;

    public String getSmoery() {
        return smoery;
    }

    public void setSmoery(String smoery) {
        this.smoery = smoery;
    }

    public String getsPick() {
        return sPick;
    }

    public void setsPick(String sPick) {
        this.sPick = sPick;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBianid() {
        return bianid;
    }

    public void setBianid(String bianid) {
        this.bianid = bianid;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StarCommodityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.bianid);
        dest.writeString(this.imageid);
        dest.writeString(this.sname);
        dest.writeLong(this.time);
        dest.writeString(this.smoery);
        dest.writeString(this.sPick);
    }

    /**
     * Read order is int, three strings, long, two strings, matching writeToParcel. The getters
     * above are declared in a different order, which has no effect on the parcel layout.
     */
    protected StarCommodityBean(Parcel in) {
        this.uid = in.readInt();
        this.bianid = in.readString();
        this.imageid = in.readString();
        this.sname = in.readString();
        this.time = in.readLong();
        this.smoery = in.readString();
        this.sPick = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the framework to find it.
     */
    public static final Parcelable.Creator<StarCommodityBean> CREATOR = new Parcelable.Creator<StarCommodityBean>() {
        @Override
        public StarCommodityBean createFromParcel(Parcel source) {
            return new StarCommodityBean(source);
        }

        @Override
        public StarCommodityBean[] newArray(int size) {
            return new StarCommodityBean[size];
        }
    };
}
