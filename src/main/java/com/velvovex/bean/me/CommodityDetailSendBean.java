/*
 * Bundles the data a product detail screen receives: product and supplier ids, display strings
 * that keep counts and prices as text, and two nested image beans. It is Parcelable. writeToParcel
 * writes two ints, twelve strings, the two nested beans through writeParcelable and finally sPick,
 * and the protected constructor reads that same sequence back. ListStextidBean and ListImageidBean
 * each carry an image id and a path and parcel themselves, so the outer bean leaves their layout
 * to them. Unlike CommodityDetailsBean, which holds lists of image entries, this bean holds a
 * single nested bean of each kind.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击商品进入商品详情，传递给下个界面的商品信息
 */

public class CommodityDetailSendBean implements Parcelable {
    private int sid;//商品ID
    private int uid;//供应商ID
    private String bianid;//供货商编号
    private String uname;//供货商
    private String uimg;//供货商头像
    /**
     * This field name begins in upper case, so its accessors are getBuyCount and setBuyCount while
     * the field itself stays BuyCount.
     */
    private String BuyCount;//购买数量
    private String MUMBuyPrice;//用户已购买金额
    private String sname;//商品名字
    private String smoery;//商品现价
    /**
     * Kept as a String here, whereas CommodityDetailsBean stores this count as an int and suptime
     * as a long. Copying values between the two beans therefore needs a type conversion.
     */
    private String snumber;//商品加入购物车的数量
    private String xsnumber;//销售量
    private String suptime;//上架时间
    private String stextid;//商品详情
    private String img_id;//商品图片列表(多张)
    private String sPick;//挑选项集合

    public CommodityDetailSendBean() {
    }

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

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(String buyCount) {
        BuyCount = buyCount;
    }

    public String getMUMBuyPrice() {
        return MUMBuyPrice;
    }

    public void setMUMBuyPrice(String MUMBuyPrice) {
        this.MUMBuyPrice = MUMBuyPrice;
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

    public String getSnumber() {
        return snumber;
    }

    public void setSnumber(String snumber) {
        this.snumber = snumber;
    }

    public String getXsnumber() {
        return xsnumber;
    }

    public void setXsnumber(String xsnumber) {
        this.xsnumber = xsnumber;
    }

    public String getSuptime() {
        return suptime;
    }

    public void setSuptime(String suptime) {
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

    public ListStextidBean getListStextid() {
        return listStextid;
    }

    public void setListStextid(ListStextidBean listStextid) {
        this.listStextid = listStextid;
    }

    public ListImageidBean getListImageid() {
        return listImageid;
    }

    public void setListImageid(ListImageidBean listImageid) {
        this.listImageid = listImageid;
    }

    /**
     * Declared after the accessors, but only the write and read order decides where it sits in the
     * parcel, not its position in the source.
     */
    private ListStextidBean listStextid;//商品图片集合(富文本编辑器图片)
    private ListImageidBean listImageid;//商品图片集合(轮播图片)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sid);
        dest.writeInt(this.uid);
        dest.writeString(this.bianid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeString(this.BuyCount);
        dest.writeString(this.MUMBuyPrice);
        dest.writeString(this.sname);
        dest.writeString(this.smoery);
        dest.writeString(this.snumber);
        dest.writeString(this.xsnumber);
        dest.writeString(this.suptime);
        dest.writeString(this.stextid);
        dest.writeString(this.img_id);
        // writeParcelable records the class name before the contents. A null bean is written as a
        // null name and reads back as null.
        dest.writeParcelable(this.listStextid, flags);
        dest.writeParcelable(this.listImageid, flags);
        // sPick comes last in both the write and the read, after the nested beans, and it must
        // stay last in both methods.
        dest.writeString(this.sPick);
    }

    /**
     * Reads exactly the sequence writeToParcel wrote. A mismatch in type or position shifts every
     * later value.
     */
    protected CommodityDetailSendBean(Parcel in) {
        this.sid = in.readInt();
        this.uid = in.readInt();
        this.bianid = in.readString();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.BuyCount = in.readString();
        this.MUMBuyPrice = in.readString();
        this.sname = in.readString();
        this.smoery = in.readString();
        this.snumber = in.readString();
        this.xsnumber = in.readString();
        this.suptime = in.readString();
        this.stextid = in.readString();
        this.img_id = in.readString();
        // The nested type's class loader is passed so readParcelable can resolve the stored class
        // name and find that type's CREATOR.
        this.listStextid = in.readParcelable(ListStextidBean.class.getClassLoader());
        this.listImageid = in.readParcelable(ListImageidBean.class.getClassLoader());
        this.sPick = in.readString();
    }

    public static final Creator<CommodityDetailSendBean> CREATOR = new Creator<CommodityDetailSendBean>() {
        @Override
        public CommodityDetailSendBean createFromParcel(Parcel source) {
            return new CommodityDetailSendBean(source);
        }

        @Override
        public CommodityDetailSendBean[] newArray(int size) {
            return new CommodityDetailSendBean[size];
        }
    };

    /**
     * An image id and path pair nested inside the detail bean, parcelled as two strings in the
     * order imageid, then imagePath.
     */
    public static class ListStextidBean implements Parcelable {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageid);
            dest.writeString(this.imagePath);
        }

        public ListStextidBean() {
        }

        /**
         * Must read imageid before imagePath to mirror this class's writeToParcel.
         */
        protected ListStextidBean(Parcel in) {
            this.imageid = in.readString();
            this.imagePath = in.readString();
        }

        public static final Creator<ListStextidBean> CREATOR = new Creator<ListStextidBean>() {
            @Override
            public ListStextidBean createFromParcel(Parcel source) {
                return new ListStextidBean(source);
            }

            @Override
            public ListStextidBean[] newArray(int size) {
                return new ListStextidBean[size];
            }
        };
    }

    /**
     * Same layout as ListStextidBean but a separate type, so each readParcelable call in the outer
     * constructor resolves its own CREATOR.
     */
    public static class ListImageidBean implements Parcelable {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageid);
            dest.writeString(this.imagePath);
        }

        public ListImageidBean() {
        }

        protected ListImageidBean(Parcel in) {
            this.imageid = in.readString();
            this.imagePath = in.readString();
        }

        /**
         * Found by name through the class loader that the outer constructor passes to
         * readParcelable.
         */
        public static final Creator<ListImageidBean> CREATOR = new Creator<ListImageidBean>() {
            @Override
            public ListImageidBean createFromParcel(Parcel source) {
                return new ListImageidBean(source);
            }

            @Override
            public ListImageidBean[] newArray(int size) {
                return new ListImageidBean[size];
            }
        };
    }
}
