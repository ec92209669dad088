package com.velvovex.bean;

/**
 * 接口返回的统一外壳：{"status":int, "message":String, "data":T}。
 * status 0 表示成功（1001/1002 由 DynamicDetailsModel 在本地设置），status 不为 0 时 message 给用户看。
 */
public class BaseBean<T> {

    private int status;//状态码，0 成功
    private String message;//提示信息
    private T data;//数据，调用方转成具体的 bean 或 List

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
