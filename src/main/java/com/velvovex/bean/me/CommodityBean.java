/*
 * Holds the basic fields of one product (id, price string, image id, supplier number and pick
 * options) and makes it Parcelable. writeToParcel writes the int first and then the four strings.
 * The protected constructor, called through CREATOR, reads them back in that same order.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品数据实体类
 */

public class CommodityBean implements Parcelable {
    private int sid;//商品ID
    private String smoery;//商品现价
    private String imgid;//商品图片
    private String bianid;//供货商编号
    private String sPick;//挑选项集合
    public String getsPick() {
        return sPick;
    }

    public void setsPick(String sPick) {
        this.sPick = sPick;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSmoery() {
        return smoery;
    }

    public void setSmoery(String smoery) {
        this.smoery = smoery;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getBianid() {
        return bianid;
    }

    public void setBianid(String bianid) {
        this.bianid = bianid;
    }

    public CommodityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format, shared only with the constructor below, so both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sid);
        dest.writeString(this.smoery);
        dest.writeString(this.imgid);
        dest.writeString(this.bianid);
        dest.writeString(this.sPick);
    }

    /**
     * A null string written by writeString reads back as null, so unset fields stay unset after
     * the round trip.
     */
    protected CommodityBean(Parcel in) {
        this.sid = in.readInt();
        this.smoery = in.readString();
        this.imgid = in.readString();
        this.bianid = in.readString();
        this.sPick = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, and newArray lets it build typed
     * arrays of the bean.
     */
    public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
        @Override
        public CommodityBean createFromParcel(Parcel source) {
            return new CommodityBean(source);
        }

        @Override
        public CommodityBean[] newArray(int size) {
            return new CommodityBean[size];
        }
    };
}
