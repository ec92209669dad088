/*
 * Holds a minute and second pair with a checked flag, and implements Parcelable so lists of these
 * can be passed through a Parcel. The field order written in writeToParcel must match the order
 * read in the Parcel constructor.
 */
package com.velvovex.bean.thirdparty;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeToolsBean implements Parcelable {
    /**
     * The field is capitalised. Constructors and setMinute assign it without this., which works
     * only because their parameter is the lowercase minute.
     */
    private int Minute;
    private int second;
    private boolean isCheked;


    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }

    public TimeToolsBean() {
    }

    public TimeToolsBean(int minute, int second, boolean isCheked) {
        Minute = minute;
        this.second = second;
        this.isCheked = isCheked;
    }

    /**
     * This form leaves isCheked at its default, false.
     */
    public TimeToolsBean(int minute, int second) {
        Minute = minute;
        this.second = second;
    }

    public int getMinute() {
        return Minute;
    }

    public void setMinute(int minute) {
        Minute = minute;
    }

    public int getSecond() {

        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Minute);
        dest.writeInt(this.second);
        // The flag is written as a single byte, 1 or 0. The Parcel constructor treats any non-zero
        // byte as true, so a stored 1 reads back as true.
        dest.writeByte(this.isCheked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads minute, then second, then the flag byte, the same sequence writeToParcel writes.
     */
    protected TimeToolsBean(Parcel in) {
        this.Minute = in.readInt();
        this.second = in.readInt();
        this.isCheked = in.readByte() != 0;
    }

    public static final Creator<TimeToolsBean> CREATOR = new Creator<TimeToolsBean>() {
        @Override
        public TimeToolsBean createFromParcel(Parcel source) {
            return new TimeToolsBean(source);
        }

        @Override
        public TimeToolsBean[] newArray(int size) {
            return new TimeToolsBean[size];
        }
    };
}
