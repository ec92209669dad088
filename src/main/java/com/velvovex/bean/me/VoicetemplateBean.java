/*
 * Holds one voice template from a response and lets it travel between screens as a Parcel.
 * writeToParcel flattens the fields and the Parcel constructor, reached through CREATOR, rebuilds
 * them, so any added field must go into both at the same position.
 */
package com.velvovex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音模板（list_Voice_me 的一条）。要放进 Intent 传给详情页，所以是 Parcelable。
 * writeToParcel 和 Parcel 构造方法按同一顺序读写：vid, value, monery。
 */
public class VoicetemplateBean implements Parcelable {

    private int vid;//模板 id
    private String value;//模板名称
    /**
     * monery is a string, so callers that need a number must parse it themselves.
     */
    private String monery;//价格，数字字符串

    public int getVid() {
        return vid;
    }

    public String getValue() {
        return value;
    }

    public String getMonery() {
        return monery;
    }

    public VoicetemplateBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vid);
        dest.writeString(this.value);
        dest.writeString(this.monery);
    }

    protected VoicetemplateBean(Parcel in) {
        this.vid = in.readInt();
        this.value = in.readString();
        this.monery = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Parcelable.Creator<VoicetemplateBean> CREATOR = new Parcelable.Creator<VoicetemplateBean>() {
        @Override
        public VoicetemplateBean createFromParcel(Parcel source) {
            return new VoicetemplateBean(source);
        }

        @Override
        public VoicetemplateBean[] newArray(int size) {
            return new VoicetemplateBean[size];
        }
    };
}
