/*
 * Describes a record with several ints and strings plus a list of nested item records, and parcels
 * the whole structure. The outer writeToParcel writes its scalar fields, then passes the list to
 * writeTypedList, which calls each item's own writeToParcel. The outer Parcel constructor reads
 * the same scalars and rebuilds the list through the nested type's CREATOR. The nested type must
 * therefore stay Parcelable with a working CREATOR, and at both levels the read order must match
 * the write order.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyMallOrderListBean implements Parcelable {

    private String orNo;
    private int shopId;
    private String uname;
    private String uimg;
    private int productCount;
    private String productAmountTotal;
    private int orderStatusNo;
    private int orderType;
    private int ustate;
    /**
     * This class and the nested type each hold a field named sPick. They are separate values and
     * are parcelled separately: the outer one here, and each item's in its own writeToParcel.
     */
    private String sPick;
    private String sPickTotal;
    /**
     * getShopValue returns this same list object, the one this bean writes into the parcel.
     */
    private List<ShopValueBean> shopValue;

    /**
     * The getter keeps the field's lowercase s after get, so JavaBeans introspection maps it back
     * to the property name sPickTotal.
     */
    public String getsPickTotal() {
        return sPickTotal;
    }

    public void setsPickTotal(String sPickTotal) {
        this.sPickTotal = sPickTotal;
    }

    public String getsPick() {
        return sPick;
    }

    public void setsPick(String sPick) {
        this.sPick = sPick;
    }

    public int getUstate() {
        return ustate;
    }

    public void setUstate(int ustate) {
        this.ustate = ustate;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrNo() {
        return orNo;
    }

    public void setOrNo(String orNo) {
        this.orNo = orNo;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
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

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductAmountTotal() {
        return productAmountTotal;
    }

    public void setProductAmountTotal(String productAmountTotal) {
        this.productAmountTotal = productAmountTotal;
    }

    public int getOrderStatusNo() {
        return orderStatusNo;
    }

    public void setOrderStatusNo(int orderStatusNo) {
        this.orderStatusNo = orderStatusNo;
    }

    public List<ShopValueBean> getShopValue() {
        return shopValue;
    }

    public void setShopValue(List<ShopValueBean> shopValue) {
        this.shopValue = shopValue;
    }


    /**
     * Item record carried inside the list. It parcels six fields in the order string, string,
     * string, int, string, string, and its constructor reads that same order.
     */
    public static class ShopValueBean implements Parcelable {

        private String bianid;
        private String sname;
        private String imageid;
        private int ssum;
        private String smonery;
        private String sPick;

        public String getsPick() {
            return sPick;
        }

        public void setsPick(String sPick) {
            this.sPick = sPick;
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

        public ShopValueBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bianid);
            dest.writeString(this.sname);
            dest.writeString(this.imageid);
            dest.writeInt(this.ssum);
            dest.writeString(this.smonery);
            dest.writeString(this.sPick);
        }

        protected ShopValueBean(Parcel in) {
            this.bianid = in.readString();
            this.sname = in.readString();
            this.imageid = in.readString();
            this.ssum = in.readInt();
            this.smonery = in.readString();
            this.sPick = in.readString();
        }

        /**
         * writeTypedList and createTypedArrayList in the outer class depend on this field to
         * rebuild each list element.
         */
        public static final Parcelable.Creator<ShopValueBean> CREATOR = new Parcelable.Creator<ShopValueBean>() {
            @Override
            public ShopValueBean createFromParcel(Parcel source) {
                return new ShopValueBean(source);
            }

            @Override
            public ShopValueBean[] newArray(int size) {
                return new ShopValueBean[size];
            }
        };
    }

    public MyMallOrderListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orNo);
        dest.writeInt(this.shopId);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeInt(this.productCount);
        dest.writeString(this.productAmountTotal);
        dest.writeInt(this.orderStatusNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.ustate);
        dest.writeString(this.sPick);
        dest.writeString(this.sPickTotal);
        // writeTypedList writes the element count and then each element in place, without class
        // names. A null list is written as a count of -1.
        dest.writeTypedList(this.shopValue);
    }

    /**
     * Reads in the written order: string, int, two strings, int, string, three ints, two strings,
     * then the list. Reading orderType before orderStatusNo, for example, would swap those two
     * ints without any error.
     */
    protected MyMallOrderListBean(Parcel in) {
        this.orNo = in.readString();
        this.shopId = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.productCount = in.readInt();
        this.productAmountTotal = in.readString();
        this.orderStatusNo = in.readInt();
        this.orderType = in.readInt();
        this.ustate = in.readInt();
        this.sPick = in.readString();
        this.sPickTotal = in.readString();
        // createTypedArrayList reads the count written above and builds each item with
        // ShopValueBean.CREATOR. A count of -1 gives back null, so a list that was null when
        // written is still null after the round trip.
        this.shopValue = in.createTypedArrayList(ShopValueBean.CREATOR);
    }

    /**
     * The framework locates this field by its exact name. Only the outer object is built here;
     * list items come from the nested type's own CREATOR.
     */
    public static final Parcelable.Creator<MyMallOrderListBean> CREATOR = new Parcelable.Creator<MyMallOrderListBean>() {
        @Override
        public MyMallOrderListBean createFromParcel(Parcel source) {
            return new MyMallOrderListBean(source);
        }

        @Override
        public MyMallOrderListBean[] newArray(int size) {
            return new MyMallOrderListBean[size];
        }
    };
}
