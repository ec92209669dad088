/*
 * Holds one record of four strings and an int and passes it between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence, and the Parcel constructor
 * reads that same sequence back. CREATOR is the hook the framework calls to run that constructor.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailedBean implements Parcelable {

    private String uname;
    private String mtext;
    private String mvalue;
    private int mxtypeNo;
    private String mxtime;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMtext() {
        return mtext;
    }

    public void setMtext(String mtext) {
        this.mtext = mtext;
    }

    public String getMvalue() {
        return mvalue;
    }

    public void setMvalue(String mvalue) {
        this.mvalue = mvalue;
    }

    public int getMxtypeNo() {
        return mxtypeNo;
    }

    public void setMxtypeNo(int mxtypeNo) {
        this.mxtypeNo = mxtypeNo;
    }

    public String getMxtime() {
        return mxtime;
    }

    public void setMxtime(String mxtime) {
        this.mxtime = mxtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uname);
        dest.writeString(this.mtext);
        dest.writeString(this.mvalue);
        dest.writeInt(this.mxtypeNo);
        dest.writeString(this.mxtime);
    }

    public DetailedBean() {
    }

    protected DetailedBean(Parcel in) {
        this.uname = in.readString();
        this.mtext = in.readString();
        this.mvalue = in.readString();
        this.mxtypeNo = in.readInt();
        this.mxtime = in.readString();
    }

    /**
     * The framework finds this field by its exact name, so it must stay public, static and called
     * CREATOR.
     */
    public static final Parcelable.Creator<DetailedBean> CREATOR = new Parcelable.Creator<DetailedBean>() {
        @Override
        public DetailedBean createFromParcel(Parcel source) {
            return new DetailedBean(source);
        }

        @Override
        public DetailedBean[] newArray(int size) {
            return new DetailedBean[size];
        }
    };
}
