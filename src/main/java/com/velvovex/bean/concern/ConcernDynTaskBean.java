/*
 * Carries one dynamic-task entry, together with its list of attached file items, and moves it
 * between Android components through a Parcel. writeToParcel writes the fields and the protected
 * Parcel constructor reads them back in the same order. The nested FiledynamicidsBean follows the
 * same rule and travels as a typed list inside the outer record. Each class exposes a CREATOR,
 * which the framework uses to rebuild single instances and to allocate arrays of them.
 */
package com.velvovex.bean.concern;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description:觅星动态任务
 */

public class ConcernDynTaskBean implements Parcelable {
    private int uid;
    private String uname;
    private String uimg;
    private int fid;
    private String ftitletext;
    private String timage;
    private String faddressexame;
    private String fuptime;
    private int likecount;
    private int replycount;
    private String cycount;
    private int likeb;
    private String type;
    /**
     * May be null; writeTypedList then writes a -1 count, and createTypedArrayList turns that back
     * into null rather than an empty list.
     */
    private List<FiledynamicidsBean> filedynamicids;
    private String source;
    private int ustate;
    private String examine;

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

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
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

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFtitletext() {
        return ftitletext;
    }

    public void setFtitletext(String ftitletext) {
        this.ftitletext = ftitletext;
    }

    public String getTimage() {
        return timage;
    }

    public void setTimage(String timage) {
        this.timage = timage;
    }

    public String getFaddressexame() {
        return faddressexame;
    }

    public void setFaddressexame(String faddressexame) {
        this.faddressexame = faddressexame;
    }

    public String getFuptime() {
        return fuptime;
    }

    public void setFuptime(String fuptime) {
        this.fuptime = fuptime;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    /**
     * The declared return type is Object although the field is a String, so callers that need the
     * text must cast it or call toString().
     */
    public Object getCycount() {
        return cycount;
    }

    public void setCycount(String cycount) {
        this.cycount = cycount;
    }

    public int getLikeb() {
        return likeb;
    }

    public void setLikeb(int likeb) {
        this.likeb = likeb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FiledynamicidsBean> getFiledynamicids() {
        return filedynamicids;
    }

    public void setFiledynamicids(List<FiledynamicidsBean> filedynamicids) {
        this.filedynamicids = filedynamicids;
    }

    /**
     * One attached file item, parcelled on its own so the outer bean can write a list of these
     * with writeTypedList.
     */
    public static class FiledynamicidsBean implements Parcelable {

        private String filed;
        private String filedytype;
        private int width;
        private int heigth;
        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeigth() {
            return heigth;
        }

        public void setHeigth(int heigth) {
            this.heigth = heigth;
        }
        public String getFiled() {
            return filed;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }

        public String getFiledytype() {
            return filedytype;
        }

        public void setFiledytype(String filedytype) {
            this.filedytype = filedytype;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.filed);
            dest.writeString(this.filedytype);
            dest.writeInt(this.width);
            dest.writeInt(this.heigth);
        }

        public FiledynamicidsBean() {
        }

        /**
         * Protected, so outside code rebuilds items only through CREATOR; the reads mirror
         * writeToParcel field for field.
         */
        protected FiledynamicidsBean(Parcel in) {
            this.filed = in.readString();
            this.filedytype = in.readString();
            this.width=in.readInt();
            this.heigth=in.readInt();
        }

        /**
         * Parcel looks up a public static final field named CREATOR to unparcel this type, and
         * createTypedArrayList in the outer class calls it once per list element.
         */
        public static final Creator<FiledynamicidsBean> CREATOR = new Creator<FiledynamicidsBean>() {
            @Override
            public FiledynamicidsBean createFromParcel(Parcel source) {
                return new FiledynamicidsBean(source);
            }

            @Override
            public FiledynamicidsBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the framework
                // fills them in afterward.
                return new FiledynamicidsBean[size];
            }
        };
    }

    /**
     * The no-arg constructor is kept public because declaring the Parcel constructor removes
     * Java's implicit default one.
     */
    public ConcernDynTaskBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 17 values in a fixed order, and the Parcel constructor reads them in that same
        // order. Adding a field here without adding its read at the matching position shifts every
        // later value. For example, an extra int written before uname would make uname read that
        // int's bytes as a string.
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.uimg);
        dest.writeInt(this.fid);
        dest.writeString(this.ftitletext);
        dest.writeString(this.timage);
        dest.writeString(this.faddressexame);
        dest.writeString(this.fuptime);
        dest.writeInt(this.likecount);
        dest.writeInt(this.replycount);
        dest.writeString(this.cycount);
        dest.writeInt(this.likeb);
        dest.writeString(this.type);
        // Writes the element count, then each element through FiledynamicidsBean.writeToParcel, so
        // the list is written between type and source.
        dest.writeTypedList(this.filedynamicids);
        dest.writeString(this.source);
        dest.writeInt(this.ustate);
        dest.writeString(this.examine);
    }

    protected ConcernDynTaskBean(Parcel in) {
        this.uid = in.readInt();
        this.uname = in.readString();
        this.uimg = in.readString();
        this.fid = in.readInt();
        this.ftitletext = in.readString();
        this.timage = in.readString();
        this.faddressexame = in.readString();
        this.fuptime = in.readString();
        this.likecount = in.readInt();
        this.replycount = in.readInt();
        this.cycount = in.readString();
        this.likeb = in.readInt();
        this.type = in.readString();
        // Reads the count written by writeTypedList and builds an ArrayList by calling
        // FiledynamicidsBean.CREATOR for each element.
        this.filedynamicids = in.createTypedArrayList(FiledynamicidsBean.CREATOR);
        this.source = in.readString();
        this.ustate = in.readInt();
        this.examine = in.readString();
    }

    public static final Creator<ConcernDynTaskBean> CREATOR = new Creator<ConcernDynTaskBean>() {
        @Override
        public ConcernDynTaskBean createFromParcel(Parcel source) {
            return new ConcernDynTaskBean(source);
        }

        @Override
        public ConcernDynTaskBean[] newArray(int size) {
            return new ConcernDynTaskBean[size];
        }
    };
}
