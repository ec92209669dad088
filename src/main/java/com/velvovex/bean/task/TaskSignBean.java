/*
 * Carries one signer entry for a task: ids, name, avatar and two status values. It implements
 * Parcelable so it can be written into an Android Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must handle the six fields in the same order and types: int, three
 * strings, int, string. CREATOR rebuilds instances from that constructor.
 */
package com.velvovex.bean.task;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskSignBean implements Parcelable {


    private int auid;//任务编号
    private String idnumber;//用户编号
    private String uname;//用户姓名
    private String uimg;//用户图像ID
    private int sign;//接受状态
    private String signPerson;//签署状态


    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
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

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getSignPerson() {
        return signPerson;
    }

    public void setSignPerson(String signPerson) {
        this.signPerson = signPerson;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name. If this order differs from the
        // constructor below, or a field is added to only one side, every later value is read into
        // the wrong field.
        dest.writeInt(this.auid);
        dest.writeString(this.idnumber);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeInt(this.sign);
        dest.writeString(this.signPerson);
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the default one.
     */
    public TaskSignBean() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. A null string is written and
     * read back as null.
     */
    protected TaskSignBean(Parcel in) {
        this.auid = in.readInt();
        this.idnumber = in.readString();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.sign = in.readInt();
        this.signPerson = in.readString();
    }

    /**
     * Android finds this static field by its exact name when unparcelling, so it must stay public,
     * static and called CREATOR.
     */
    public static final Parcelable.Creator<TaskSignBean> CREATOR = new Parcelable.Creator<TaskSignBean>() {
        @Override
        public TaskSignBean createFromParcel(Parcel source) {
            return new TaskSignBean(source);
        }

        @Override
        public TaskSignBean[] newArray(int size) {
            return new TaskSignBean[size];
        }
    };
}
