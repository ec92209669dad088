/*
 * Plain data holder of two ints and four strings, reached only through getters and setters. It is
 * Serializable so a whole instance can pass through Java serialization.
 */
package com.velvovex.bean.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that number, and forms serialized before the change then fail to
 * load.
 */
public class DynamicBean implements Serializable {

    private int did;
    private String duptime;
    private String dtext;
    private String filedynamicid;
    private String filedytype;
    private int filedCount;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getDuptime() {
        return duptime;
    }

    public void setDuptime(String duptime) {
        this.duptime = duptime;
    }

    public String getDtext() {
        return dtext;
    }

    public void setDtext(String dtext) {
        this.dtext = dtext;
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

    public int getFiledCount() {
        return filedCount;
    }

    public void setFiledCount(int filedCount) {
        this.filedCount = filedCount;
    }
}
