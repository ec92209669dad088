/*
 * Holds four int counters and parcels them for passing between Android components. writeToParcel
 * writes the four values in a set order, and the Parcel constructor reads them back in that order.
 * CREATOR lets the framework call that constructor.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgCountBean implements Parcelable {

    private int systemCount;
    private int idltaskCount;
    private int dynamicCount;
    private int economicsCount;

    public int getEconomicsCount() {
        return economicsCount;
    }

    public void setEconomicsCount(int economicsCount) {
        this.economicsCount = economicsCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getIdltaskCount() {
        return idltaskCount;
    }

    public void setIdltaskCount(int idltaskCount) {
        this.idltaskCount = idltaskCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public MsgCountBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is system, idltask, dynamic, economics, which differs from the getter
        // order above. All four values are ints, so a constructor that read them in another order
        // would not fail; it would silently swap counts. Keep the constructor in step with this
        // list.
        dest.writeInt(this.systemCount);
        dest.writeInt(this.idltaskCount);
        dest.writeInt(this.dynamicCount);
        dest.writeInt(this.economicsCount);
    }

    protected MsgCountBean(Parcel in) {
        this.systemCount = in.readInt();
        this.idltaskCount = in.readInt();
        this.dynamicCount = in.readInt();
        this.economicsCount = in.readInt();
    }

    /**
     * Looked up by the framework under this exact name. newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<MsgCountBean> CREATOR = new Parcelable.Creator<MsgCountBean>() {
        @Override
        public MsgCountBean createFromParcel(Parcel source) {
            return new MsgCountBean(source);
        }

        @Override
        public MsgCountBean[] newArray(int size) {
            return new MsgCountBean[size];
        }
    };
}
