/*
 * Holds a record made of two int ids, three strings, an int state and a long time value, and moves
 * it between Android components as a Parcelable. writeToParcel writes the seven fields in
 * declaration order. The protected constructor, called through CREATOR, reads them back in that
 * same order.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

public class DefAddressBean implements Parcelable{
    private int adid;
    private int aduid;
    private String adphone;
    private String adaddress;
    private String adname;
    /**
     * This class gives no meaning to its values; any int is kept and parcelled as is.
     */
    private int adstate;
    /**
     * Stored as a long and parcelled with writeLong and readLong, so values beyond the int range
     * survive the round trip.
     */
    private long aduptime;

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getAduid() {
        return aduid;
    }

    public void setAduid(int aduid) {
        this.aduid = aduid;
    }

    public String getAdphone() {
        return adphone;
    }

    public void setAdphone(String adphone) {
        this.adphone = adphone;
    }

    public String getAdaddress() {
        return adaddress;
    }

    public void setAdaddress(String adaddress) {
        this.adaddress = adaddress;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public int getAdstate() {
        return adstate;
    }

    public void setAdstate(int adstate) {
        this.adstate = adstate;
    }

    public long getAduptime() {
        return aduptime;
    }

    public void setAduptime(long aduptime) {
        this.aduptime = aduptime;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adid);
        dest.writeInt(this.aduid);
        dest.writeString(this.adphone);
        dest.writeString(this.adaddress);
        dest.writeString(this.adname);
        dest.writeInt(this.adstate);
        // Must be matched by readLong in the constructor; reading it as an int would lose part of
        // the value.
        dest.writeLong(this.aduptime);
    }

    public DefAddressBean() {
    }

    /**
     * Mirrors writeToParcel field for field. Every write must have a read of the same type at the
     * same position.
     */
    protected DefAddressBean(Parcel in) {
        this.adid = in.readInt();
        this.aduid = in.readInt();
        this.adphone = in.readString();
        this.adaddress = in.readString();
        this.adname = in.readString();
        this.adstate = in.readInt();
        this.aduptime = in.readLong();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the bean from a Parcel,
     * and newArray lets it create typed arrays.
     */
    public static final Parcelable.Creator<DefAddressBean> CREATOR = new Parcelable.Creator<DefAddressBean>() {
        @Override
        public DefAddressBean createFromParcel(Parcel source) {
            return new DefAddressBean(source);
        }

        @Override
        public DefAddressBean[] newArray(int size) {
            return new DefAddressBean[size];
        }
    };
}
