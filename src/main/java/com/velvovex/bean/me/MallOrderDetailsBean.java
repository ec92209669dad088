/*
 * Holds the details of one order and is shared by shop and voice orders, so a shop order uses the
 * delivery and logistics fields and a voice order uses the voice address and length. voiceTime is
 * the only field with a setter, which lets callers replace the server's duration string locally.
 */
package com.velvovex.bean.me;

/**
 * 订单详情（load_Order_Xq），商城订单和语音订单共用。
 */
public class MallOrderDetailsBean {

    private String orNo;//订单编号
    private int orderStatusNo;//订单状态：1 待支付 ...
    private String productName;//收货人
    private String productPhone;//收货人电话
    private String productAddress;//收货地址
    private String remarks;//买家留言
    private String orderlogisticsId;//物流单号
    private String orderStartTime;//创建时间
    private String voiceUrl;//语音地址
    private String voiceTime;//语音时长（秒），数字字符串

    public String getOrNo() {
        return orNo;
    }

    public int getOrderStatusNo() {
        return orderStatusNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPhone() {
        return productPhone;
    }

    public String getProductAddress() {
        return productAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getOrderlogisticsId() {
        return orderlogisticsId;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }
}
