/*
 * Holds the language-detection reply; check error_code before reading data.
 */
package com.velvovex.bean.thirdparty;

/**
 * 百度语种识别（language）的返回：{"error_code":int, "error_msg":String, "data":{"src":String}}，
 * error_code 0 表示成功。
 */
public class BaiDuTranslateLangageBean {

    private int error_code;//0 成功
    private String error_msg;//说明
    /**
     * When a reply has no data object this field stays null, so getData can return null on errors.
     */
    private DataBean data;//识别结果

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String src;//识别出的语种，如 en

        public String getSrc() {
            return src;
        }
    }
}
