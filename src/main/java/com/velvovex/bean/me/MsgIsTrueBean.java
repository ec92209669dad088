/*
 * Wraps a single boolean flag so it can be passed in a parcel.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgIsTrueBean implements Parcelable {
    private boolean isTrue;

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public MsgIsTrueBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isTrue ? (byte) 1 : (byte) 0);
    }

    protected MsgIsTrueBean(Parcel in) {
        // Any nonzero byte reads back as true and only 0 gives false. A byte of 1 written by
        // writeToParcel therefore yields true.
        this.isTrue = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MsgIsTrueBean> CREATOR = new Parcelable.Creator<MsgIsTrueBean>() {
        @Override
        public MsgIsTrueBean createFromParcel(Parcel source) {
            return new MsgIsTrueBean(source);
        }

        @Override
        public MsgIsTrueBean[] newArray(int size) {
            return new MsgIsTrueBean[size];
        }
    };
}
