/*
 * Holds one user's profile: id, name, avatar, sex, address, description, counters, state and ID
 * number. It implements Parcelable so a profile can be written into a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor must visit the twelve fields in the same order: an int,
 * five strings, five ints, then a string. CREATOR turns a Parcel back into an instance through
 * that constructor.
 */
package com.velvovex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class FanUserInfoBean  implements Parcelable {

    private int uid;//用户ID
    private String uname;//用户姓名
    private String uimg;//图片头像
    private String usex;//性别
    private String uaddress;//用户地址
    private String utext;//用户描述
    private int upick;//信用
    private int ufollow;//关注
    private int numbertop;//赞和收到 赞数
    private int ustate;//用户状态
    private int follow;//粉丝
    /**
     * Declared and parcelled last. Its accessors sit first in the class, but only the order inside
     * writeToParcel and the Parcel constructor matters.
     */
    private String idnumber;//身份证号码


    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public String getUtext() {
        return utext;
    }

    public void setUtext(String utext) {
        this.utext = utext;
    }

    public int getUpick() {
        return upick;
    }

    public void setUpick(int upick) {
        this.upick = upick;
    }

    public int getUfollow() {
        return ufollow;
    }

    public void setUfollow(int ufollow) {
        this.ufollow = ufollow;
    }

    public int getNumbertop() {
        return numbertop;
    }

    public void setNumbertop(int numbertop) {
        this.numbertop = numbertop;
    }

    public int getUstate() {
        return ustate;
    }

    public void setUstate(int ustate) {
        this.ustate = ustate;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

/**
 * Needed as a public constructor because declaring the protected Parcel constructor removes the
 * implicit default one.
 */
public FanUserInfoBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go in by position only. Moving a line here without moving its match in the
        // constructor would shift every later field, for example putting the uname string into
        // uimg.
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeString(this.usex);
        dest.writeString(this.uaddress);
        dest.writeString(this.utext);
        // The five counters and state are written back to back as ints. Swapping two of them still
        // parcels without error but exchanges their values.
        dest.writeInt(this.upick);
        dest.writeInt(this.ufollow);
        dest.writeInt(this.numbertop);
        dest.writeInt(this.ustate);
        dest.writeInt(this.follow);
        dest.writeString(this.idnumber);
    }

    /**
     * Mirrors writeToParcel line by line. A string written as null is read back as null, and ints
     * default to whatever was written, including 0.
     */
    protected FanUserInfoBean(Parcel in) {
        this.uid = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.usex = in.readString();
        this.uaddress = in.readString();
        this.utext = in.readString();
        this.upick = in.readInt();
        this.ufollow = in.readInt();
        this.numbertop = in.readInt();
        this.ustate = in.readInt();
        this.follow = in.readInt();
        this.idnumber = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling a single object or
     * an array via newArray.
     */
    public static final Creator<FanUserInfoBean> CREATOR = new Creator<FanUserInfoBean>() {
        @Override
        public FanUserInfoBean createFromParcel(Parcel source) {
            return new FanUserInfoBean(source);
        }

        @Override
        public FanUserInfoBean[] newArray(int size) {
            return new FanUserInfoBean[size];
        }
    };
}
