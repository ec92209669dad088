/*
 * Holds a translation reply exactly as parsed; nothing here checks for errors, so callers choose
 * between error_code and trans_result.
 */
package com.velvovex.bean.thirdparty;

import java.util.List;

/**
 * 百度翻译（translate）的返回。成功时没有 error_code，出错时 error_code 是字符串（如 "54001"）。
 */
public class BaiDuTranslateResultBean {

    private String error_code;//出错时的错误码，成功时为空
    private String error_msg;//出错说明
    /**
     * trans_result stays null when the reply has no such array, as in an error reply.
     */
    private List<TransResultBean> trans_result;//翻译结果，每段一条

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {

        /**
         * src has no getter, so only dst can be read back.
         */
        private String src;//原文
        private String dst;//译文

        public String getDst() {
            return dst;
        }
    }
}
