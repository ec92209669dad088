/*
 * Plain Serializable holder of seven string fields, each with one getter and one setter and no
 * other logic. Values are returned exactly as stored, so unset fields come back null.
 */
package com.velvovex.bean.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's fields and methods.
 * Renaming or adding any of them changes that number, and data serialized before the change can no
 * longer be read back.
 */
public class WorkBean implements Serializable {

    private String wid;
    private String wname;
    private String wcover;
    private String wpath;
    private String wvtime;
    private String wtime;
    private String wuid;

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWuid() {
        return wuid;
    }

    public void setWuid(String wuid) {
        this.wuid = wuid;
    }

    public String getWcover() {
        return wcover;
    }

    public void setWcover(String wcover) {
        this.wcover = wcover;
    }

    public String getWpath() {
        return wpath;
    }

    public void setWpath(String wpath) {
        this.wpath = wpath;
    }

    public String getWvtime() {
        return wvtime;
    }

    public void setWvtime(String wvtime) {
        this.wvtime = wvtime;
    }

    public String getWtime() {
        return wtime;
    }

    public void setWtime(String wtime) {
        this.wtime = wtime;
    }
}
