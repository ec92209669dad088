/*
 * Wraps any reply of this shape; the type parameter sets what result holds.
 */
package com.velvovex.bean.thirdparty;

/**
 * 聚合数据（juhe.cn）接口的外壳：{"error_code":int, "reason":String, "result":T}，error_code 0 表示成功。
 */
public class BankBean<T> {

    private int error_code;//0 成功
    private String reason;//说明
    /**
     * T is erased at runtime, so the concrete type of result depends on the type the caller parses
     * with.
     */
    private T result;//结果，调用方转成具体的 bean

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public T getResult() {
        return result;
    }
}
