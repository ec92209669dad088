/*
 * Stand-in for zxinglibrary com.yzq.zxinglibrary.common.Constant (library not served by Maven Central for
 * this build). Own code: the Intent keys the stand-in CaptureActivity reads and answers with.
 */
package com.yzq.zxinglibrary.common;

public final class Constant {

    /** 扫描结果文本（结果 Intent 的键） */
    public static final String CODED_CONTENT = "codedContent";
    /** 代替摄像头：启动 Intent 里带上要“扫出”的文本 */
    public static final String SCAN_TEXT = "scanText";

    private Constant() {
    }
}
