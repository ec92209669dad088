/*
 * Carries three string values through a parcel, written and read in the order edStr, SumCount,
 * Sumpick.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLuBean implements Parcelable {

    private String edStr;
    private String SumCount;
    private String Sumpick;

    public String getSumpick() {
        return Sumpick;
    }

    public void setSumpick(String sumpick) {
        // The parameter starts with a lowercase letter and the field with an uppercase one. The
        // bare name therefore refers to the field, and the assignment takes effect without this.
        Sumpick = sumpick;
    }

    public String getSumCount() {
        return SumCount;
    }

    public void setSumCount(String sumCount) {
        // Same case difference as the setter above: the uppercase name is the field.
        SumCount = sumCount;
    }

    public String getEdStr() {
        return edStr;
    }

    public void setEdStr(String edStr) {
        this.edStr = edStr;
    }

    public OrderLuBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.edStr);
        dest.writeString(this.SumCount);
        dest.writeString(this.Sumpick);
    }

    protected OrderLuBean(Parcel in) {
        // All three values are strings, so a read order that drifted from the write order would
        // raise no error; it would just swap the texts.
        this.edStr = in.readString();
        this.SumCount = in.readString();
        this.Sumpick = in.readString();
    }

    public static final Parcelable.Creator<OrderLuBean> CREATOR = new Parcelable.Creator<OrderLuBean>() {
        @Override
        public OrderLuBean createFromParcel(Parcel source) {
            return new OrderLuBean(source);
        }

        @Override
        public OrderLuBean[] newArray(int size) {
            return new OrderLuBean[size];
        }
    };
}
