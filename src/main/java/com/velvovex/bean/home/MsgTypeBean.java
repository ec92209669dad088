/*
 * Describes one message-category row: image URL, type name, text, time and a count. It is
 * parcelled so it can move between Android components. writeToParcel writes five values and the
 * protected Parcel constructor reads them back in the same order, with msgCounts last. CREATOR is
 * how the framework rebuilds instances and arrays of them from a Parcel.
 */
package com.velvovex.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgTypeBean implements Parcelable {
    private String imgeUrl;
    private String MsgTypeName;
    private String MsgContext;
    private String MsgTime;
    private int msgCounts;
    public int getMsgCounts() {
        return msgCounts;
    }

    public void setMsgCounts(int msgCounts) {
        this.msgCounts = msgCounts;
    }
    public MsgTypeBean() {

    }

    /**
     * Sets only the four strings, so msgCounts stays 0 until setMsgCounts is called.
     */
    public MsgTypeBean(String imgeUrl, String msgTypeName, String msgContext, String msgTime) {
        this.imgeUrl = imgeUrl;
        // The assignment works without this. because the field MsgTypeName differs in case from
        // the parameter msgTypeName, so the names do not shadow each other.
        MsgTypeName = msgTypeName;
        MsgContext = msgContext;
        MsgTime = msgTime;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public void setImgeUrl(String imgeUrl) {
        this.imgeUrl = imgeUrl;
    }

    public String getMsgTypeName() {
        return MsgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        MsgTypeName = msgTypeName;
    }

    public String getMsgContext() {
        return MsgContext;
    }

    public void setMsgContext(String msgContext) {
        MsgContext = msgContext;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgeUrl);
        dest.writeString(this.MsgTypeName);
        dest.writeString(this.MsgContext);
        dest.writeString(this.MsgTime);
        // msgCounts is written after the four strings, so the constructor must read it last with
        // readInt.
        dest.writeInt(this.msgCounts);
    }

    protected MsgTypeBean(Parcel in) {
        this.imgeUrl = in.readString();
        this.MsgTypeName = in.readString();
        this.MsgContext = in.readString();
        this.MsgTime = in.readString();
        this.msgCounts=in.readInt();
    }

    /**
     * The framework finds this public static final CREATOR field by name to unparcel the type;
     * newArray returns null slots for the framework to fill.
     */
    public static final Parcelable.Creator<MsgTypeBean> CREATOR = new Parcelable.Creator<MsgTypeBean>() {
        @Override
        public MsgTypeBean createFromParcel(Parcel source) {
            return new MsgTypeBean(source);
        }

        @Override
        public MsgTypeBean[] newArray(int size) {
            return new MsgTypeBean[size];
        }
    };
}
