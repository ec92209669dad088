/*
 * Groups one supplier's header data with the BuyCarCommodityBean items bought from it, plus a
 * check state for the whole group. It is Parcelable and nests its items with writeTypedList and
 * createTypedArrayList. Each item is therefore written by BuyCarCommodityBean's own writeToParcel
 * and rebuilt through that class's CREATOR.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 购物车里一级的item信息
 */

public class BuyCarShopBean implements Parcelable {
    private String uimg;//供应商头像ID
    private int suid;//供应商ID
    private String uname;//供应商名称
    private List<BuyCarCommodityBean>shoppValue;//购物车中云商品数据集合
    /**
     * Holds only the group's own selection. Nothing in this class keeps it in step with the
     * isCheked values of the items in shoppValue.
     */
    private boolean isCheked=false;//选中状态：true：选中状态

    public BuyCarShopBean() {
    }

    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Returns the stored list itself, so changes made through it change this group.
     */
    public List<BuyCarCommodityBean> getShoppValue() {
        return shoppValue;
    }

    public void setShoppValue(List<BuyCarCommodityBean> shoppValue) {
        this.shoppValue = shoppValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.suid);
        dest.writeString(this.uname);
        // A null list is written as a length of -1 and comes back as null from
        // createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.shoppValue);
        dest.writeString(this.uimg);
        dest.writeByte(this.isCheked ? (byte) 1 : (byte) 0);
    }

    /**
     * The order here must mirror writeToParcel: suid, uname, the item list, uimg, then the flag
     * byte.
     */
    protected BuyCarShopBean(Parcel in) {
        this.suid = in.readInt();
        this.uname = in.readString();
        this.shoppValue = in.createTypedArrayList(BuyCarCommodityBean.CREATOR);
        this.uimg = in.readString();
        this.isCheked = in.readByte() != 0;
    }

    public static final Creator<BuyCarShopBean> CREATOR = new Creator<BuyCarShopBean>() {
        @Override
        public BuyCarShopBean createFromParcel(Parcel source) {
            return new BuyCarShopBean(source);
        }

        @Override
        public BuyCarShopBean[] newArray(int size) {
            return new BuyCarShopBean[size];
        }
    };
}
