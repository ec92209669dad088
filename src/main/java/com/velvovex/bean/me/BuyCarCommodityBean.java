/*
 * Carries one shopping cart line item as a Parcelable so it can be passed between Android
 * components. The item holds ids, names, price and quantity values, an activity flag and a UI
 * check state. writeToParcel flattens every field into the Parcel in a fixed sequence. The
 * protected Parcel constructor, reached through CREATOR, reads them back in exactly that sequence,
 * so the two must always change together. The empty constructor and setters let other code build
 * an item field by field.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车里单个的item信息
 */

public class BuyCarCommodityBean implements Parcelable{
    private int suid;//商品id
    private String uimg;//供应商头像ID
    private String bianid;//供货编号
    private String uname;//供货单位
    private String sname;//商品名称
    private String imageid;//商品图片id列表
    private int ssum;//购物车中购买量
    private String smonery;//商品现价
    private String stime;//加入购物车时间
    /**
     * Starts false on each new instance. It is written to the parcel, so a selection survives when
     * the item is handed to another screen.
     */
    private boolean isCheked =false;//选中状态：true：选中状态
    /**
     * Stored as a plain int with no range check, so any value is kept and parcelled unchanged.
     */
    private int disabled;//是否参加活动;1:是
    private String disvalue;//优惠价
    private String sPick;//挑选项集合
    public BuyCarCommodityBean() {
    }

    public String getsPick() {
        return sPick;
    }

    public void setsPick(String sPick) {
        this.sPick = sPick;
    }

    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getBianid() {
        return bianid;
    }

    public void setBianid(String bianid) {
        this.bianid = bianid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public int getSsum() {
        return ssum;
    }

    public void setSsum(int ssum) {
        this.ssum = ssum;
    }

    public String getSmonery() {
        return smonery;
    }

    public void setSmonery(String smonery) {
        this.smonery = smonery;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getDisvalue() {
        return disvalue;
    }

    public void setDisvalue(String disvalue) {
        this.disvalue = disvalue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing special, such as a file descriptor, is written into the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.suid);
        dest.writeString(this.uimg);
        dest.writeString(this.bianid);
        dest.writeString(this.uname);
        dest.writeString(this.sname);
        dest.writeString(this.imageid);
        dest.writeInt(this.ssum);
        dest.writeString(this.smonery);
        dest.writeString(this.stime);
        dest.writeInt(this.disabled);
        dest.writeString(this.disvalue);
        // The flag is written as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isCheked ? (byte) 1 : (byte) 0);
        dest.writeString(this.sPick);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Adding, removing or reordering a
     * field in only one of the two methods shifts every later read and gives garbled values.
     * Strings written as null come back as null.
     */
    protected BuyCarCommodityBean(Parcel in) {
        this.suid = in.readInt();
        this.uimg = in.readString();
        this.bianid = in.readString();
        this.uname = in.readString();
        this.sname = in.readString();
        this.imageid = in.readString();
        this.ssum = in.readInt();
        this.smonery = in.readString();
        this.stime = in.readString();
        this.disabled = in.readInt();
        this.disvalue = in.readString();
        // Any non-zero byte decodes as true, matching the 1 or 0 written above.
        this.isCheked = in.readByte() != 0;
        this.sPick = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild items from a Parcel. BuyCarShopBean also
     * passes it to createTypedArrayList to rebuild each element of its item list.
     */
    public static final Creator<BuyCarCommodityBean> CREATOR = new Creator<BuyCarCommodityBean>() {
        @Override
        public BuyCarCommodityBean createFromParcel(Parcel source) {
            return new BuyCarCommodityBean(source);
        }

        @Override
        public BuyCarCommodityBean[] newArray(int size) {
            return new BuyCarCommodityBean[size];
        }
    };
}
