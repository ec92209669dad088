/*
 * Models a full product detail record, including a numeric cart count, a long listing time, a
 * likeb int and two lists of image entries. It is Parcelable: writeToParcel writes the scalar
 * fields in a fixed order and then both lists with writeList. The protected constructor reads the
 * same order and fills new ArrayLists with readList. The nested image types are Serializable
 * rather than Parcelable, so each list element is stored through Java serialization, and reading
 * it needs that type's class loader.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class CommodityDetailsBean implements Parcelable {
    private int sid;//商品ID
    private int uid;//供应商ID
    private String bianid;//供货商编号
    private String sname;//商品名字
    private String smoery;//商品现价
    private int snumber;//商品加入购物车的数量
    private String xsnumber;//销售量
    private long suptime;//上架时间
    private String stextid;//商品详情
    private String img_id;//商品图片列表(多张)
    private List<ListStextidBean> listStextid;//商品图片集合(富文本编辑器图片)
    private List<ListImageidBean> listImageid;//商品图片集合(轮播图片)
    private String sPick;//挑选项集合
    /**
     * No field comment describes it. It travels through the parcel between img_id and the image
     * lists.
     */
    private int likeb;

    public String getsPick() {
        return sPick;
    }

    public void setsPick(String sPick) {
        this.sPick = sPick;
    }

    public int getLikeb() {
        return likeb;
    }

    public void setLikeb(int likeb) {
        this.likeb = likeb;
    }
    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBianid() {
        return bianid;
    }

    public void setBianid(String bianid) {
        this.bianid = bianid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSmoery() {
        return smoery;
    }

    public void setSmoery(String smoery) {
        this.smoery = smoery;
    }

    public int getSnumber() {
        return snumber;
    }

    public void setSnumber(int snumber) {
        this.snumber = snumber;
    }

    public String getXsnumber() {
        return xsnumber;
    }

    public void setXsnumber(String xsnumber) {
        this.xsnumber = xsnumber;
    }

    public long getSuptime() {
        return suptime;
    }

    public void setSuptime(long suptime) {
        this.suptime = suptime;
    }

    public String getStextid() {
        return stextid;
    }

    public void setStextid(String stextid) {
        this.stextid = stextid;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public List<ListStextidBean> getListStextid() {
        return listStextid;
    }

    public void setListStextid(List<ListStextidBean> listStextid) {
        this.listStextid = listStextid;
    }

    public List<ListImageidBean> getListImageid() {
        return listImageid;
    }

    public void setListImageid(List<ListImageidBean> listImageid) {
        this.listImageid = listImageid;
    }

    public CommodityDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sid);
        dest.writeInt(this.uid);
        dest.writeString(this.bianid);
        dest.writeString(this.sname);
        dest.writeString(this.smoery);
        dest.writeInt(this.snumber);
        dest.writeString(this.xsnumber);
        dest.writeLong(this.suptime);
        dest.writeString(this.stextid);
        // sPick is written between stextid and img_id, not in field declaration order. The
        // constructor reads it at the same position, and both methods must keep it there.
        dest.writeString(this.sPick);
        dest.writeString(this.img_id);
        dest.writeInt(this.likeb);
        // writeList writes each element with a type tag, so these elements go through Serializable
        // rather than a Parcelable CREATOR.
        dest.writeList(this.listStextid);
        dest.writeList(this.listImageid);
    }

    protected CommodityDetailsBean(Parcel in) {
        this.sid = in.readInt();
        this.uid = in.readInt();
        this.bianid = in.readString();
        this.sname = in.readString();
        this.smoery = in.readString();
        this.snumber = in.readInt();
        this.xsnumber = in.readString();
        this.suptime = in.readLong();
        this.stextid = in.readString();
        this.sPick = in.readString();
        this.img_id = in.readString();
        this.likeb = in.readInt();
        // The list is created before readList runs, because readList adds into an existing list.
        // As a result both list fields are non-null after unparcelling.
        this.listStextid = new ArrayList<ListStextidBean>();
        // Passing the nested class's loader lets the Serializable elements be resolved when they
        // are read.
        in.readList(this.listStextid, ListStextidBean.class.getClassLoader());
        this.listImageid = new ArrayList<ListImageidBean>();
        in.readList(this.listImageid, ListImageidBean.class.getClassLoader());
    }

    public static final Creator<CommodityDetailsBean> CREATOR = new Creator<CommodityDetailsBean>() {
        @Override
        public CommodityDetailsBean createFromParcel(Parcel source) {
            return new CommodityDetailsBean(source);
        }

        @Override
        public CommodityDetailsBean[] newArray(int size) {
            return new CommodityDetailsBean[size];
        }
    };

    /**
     * A Serializable holder of an image id and path. Unlike the type with the same name in
     * CommodityDetailSendBean, it has no CREATOR and relies on Java serialization inside the
     * parcel.
     */
    public static class ListStextidBean implements Serializable {
        private String imageid;
        private String imagePath;

        public String getImageid() {
            return imageid;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * Same shape as ListStextidBean but a separate class, so elements of the two lists cannot be
     * mixed at compile time.
     */
    public static class ListImageidBean implements Serializable {
        private String imageid;
        private String imagePath;

        public String getImageid() {
            return imageid;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
