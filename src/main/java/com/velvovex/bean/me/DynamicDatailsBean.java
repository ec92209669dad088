/*
 * Carries one record of ints, strings and a list of single-string entries, and supports both Java
 * serialization and Android parceling. writeToParcel flattens the fields into a fixed sequence,
 * and the Parcel constructor reads that sequence back. CREATOR is the hook through which the
 * framework calls that constructor. The nested entry type is only Serializable, so the list
 * crosses the parcel as serialized values rather than as Parcelable objects.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicDatailsBean implements Serializable, Parcelable {

    private int uid;
    private int did;
    private String uname;
    private String uimg;
    private String dtext;
    private String daddress;
    private String duptime;
    private String filedynamicid;
    private String filedytype;
    private int likesCount;
    private int commeCount;
    /**
     * The getter and setter hand over this same list object, so a caller who changes the list
     * changes this bean.
     */
    private List<FiledynamicidsBean> filedynamicids;
    private int likeb;
    private int ustate;
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUstate() {
        return ustate;
    }

    public void setUstate(int ustate) {
        this.ustate = ustate;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLikeb() {
        return likeb;
    }

    public void setLikeb(int likeb) {
        this.likeb = likeb;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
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

    public String getDtext() {
        return dtext;
    }

    public void setDtext(String dtext) {
        this.dtext = dtext;
    }

    public String getDaddress() {
        return daddress;
    }

    public void setDaddress(String daddress) {
        this.daddress = daddress;
    }

    public String getDuptime() {
        return duptime;
    }

    public void setDuptime(String duptime) {
        this.duptime = duptime;
    }

    public String getFiledynamicid() {
        return filedynamicid;
    }

    public void setFiledynamicid(String filedynamicid) {
        this.filedynamicid = filedynamicid;
    }

    public String getFiledytype() {
        return filedytype;
    }

    public void setFiledytype(String filedytype) {
        this.filedytype = filedytype;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommeCount() {
        return commeCount;
    }

    public void setCommeCount(int commeCount) {
        this.commeCount = commeCount;
    }

    public List<FiledynamicidsBean> getFiledynamicids() {
        return filedynamicids;
    }

    public void setFiledynamicids(List<FiledynamicidsBean> filedynamicids) {
        this.filedynamicids = filedynamicids;
    }

    // Serializable so that writeList and Java serialization can store the list entries
    public static class FiledynamicidsBean implements Serializable {

        private String filed;

        public String getFiled() {
            return filed;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }
    }

    public DynamicDatailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order starts with did and then uid, the reverse of the field declarations.
        // The constructor mirrors this written order, not the declaration order, and the two must
        // stay in step.
        dest.writeInt(this.did);
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeString(this.dtext);
        dest.writeString(this.daddress);
        dest.writeString(this.duptime);
        dest.writeString(this.filedynamicid);
        dest.writeString(this.filedytype);
        dest.writeInt(this.likesCount);
        dest.writeInt(this.commeCount);
        // writeList writes a null list as a count of -1 with no entries. Otherwise it writes the
        // count and then each entry tagged with its type.
        dest.writeList(this.filedynamicids);
        dest.writeInt(this.likeb);
        dest.writeInt(this.ustate);
        dest.writeString(this.source);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: two ints, seven strings, two ints, the list,
     * two ints, one string.
     */
    protected DynamicDatailsBean(Parcel in) {
        this.did = in.readInt();
        this.uid = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.dtext = in.readString();
        this.daddress = in.readString();
        this.duptime = in.readString();
        this.filedynamicid = in.readString();
        this.filedytype = in.readString();
        this.likesCount = in.readInt();
        this.commeCount = in.readInt();
        // A fresh ArrayList is created before the read, so after a round trip this field is not
        // null even if a null list was written.
        this.filedynamicids = new ArrayList<FiledynamicidsBean>();
        // The entry type's class loader is passed so the serialized entries can be resolved to
        // FiledynamicidsBean while reading.
        in.readList(this.filedynamicids, FiledynamicidsBean.class.getClassLoader());
        this.likeb = in.readInt();
        this.ustate = in.readInt();
        this.source = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because the framework looks the field up by that
     * name.
     */
    public static final Parcelable.Creator<DynamicDatailsBean> CREATOR = new Parcelable.Creator<DynamicDatailsBean>() {
        @Override
        public DynamicDatailsBean createFromParcel(Parcel source) {
            return new DynamicDatailsBean(source);
        }

        @Override
        public DynamicDatailsBean[] newArray(int size) {
            return new DynamicDatailsBean[size];
        }
    };
}
