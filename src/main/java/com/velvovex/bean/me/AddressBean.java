/*
 * Holds one delivery address and lets it travel between screens as a Parcelable. writeToParcel
 * writes the fields and the Parcel constructor reads them back in one fixed order, and CREATOR is
 * the static hook Android uses to rebuild single instances and arrays. adstate is the only field
 * with a setter, so the default mark can be moved locally.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址（listAddress 的一条）。要放进 Intent 传给其他页面，所以是 Parcelable。
 * writeToParcel 和 Parcel 构造方法按同一顺序读写：adid, adname, adphone, adaddress, adstate。
 */
public class AddressBean implements Parcelable {

    private int adid;//地址 id
    private String adname;//收货人
    private String adphone;//收货人电话
    private String adaddress;//收货地址
    private int adstate;//1 默认地址

    public int getAdid() {
        return adid;
    }

    public String getAdname() {
        return adname;
    }

    public String getAdphone() {
        return adphone;
    }

    public String getAdaddress() {
        return adaddress;
    }

    public int getAdstate() {
        return adstate;
    }

    public void setAdstate(int adstate) {
        this.adstate = adstate;
    }

    public AddressBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adid);
        dest.writeString(this.adname);
        dest.writeString(this.adphone);
        dest.writeString(this.adaddress);
        dest.writeInt(this.adstate);
    }

    /**
     * Reads must match the write order exactly: swapping two string reads would swap name and
     * phone without any error, and moving an int read would shift every later value.
     */
    protected AddressBean(Parcel in) {
        this.adid = in.readInt();
        this.adname = in.readString();
        this.adphone = in.readString();
        this.adaddress = in.readString();
        this.adstate = in.readInt();
    }

    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
