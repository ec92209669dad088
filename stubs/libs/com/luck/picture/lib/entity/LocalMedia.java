/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.entity.LocalMedia (the served library needs androidx;
 * this build is on the support library). Own code, only the members the app calls, plus a constructor so a
 * picked result can be built. Parcelable: the app passes the list on in Intents.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 一个选中的媒体文件 */
public class LocalMedia implements Parcelable {

    private String path;
    /** 时长，毫秒（视频、音频） */
    private long duration;
    /** MIME 类型，例如 "image/jpeg"、"video/mp4" */
    private String pictureType;

    public LocalMedia(String path, long duration, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getPictureType() {
        return pictureType;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        duration = in.readLong();
        pictureType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeString(pictureType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
