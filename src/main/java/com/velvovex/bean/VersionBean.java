package com.velvovex.bean;

/**
 * 版本信息（listVersion 的 data）。
 */
public class VersionBean {

    private String cirVersion;//服务器上的版本名，和安装的 versionName 比较

    public String getCirVersion() {
        return cirVersion;
    }
}
