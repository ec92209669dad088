package com.velvovex.bean.me;

/**
 * 微信支付下单的结果（WXpay / WXpayYuyin / WXpay_Circleitem_task），各字段填进 PayReq。
 * "package" 是 Java 关键字，所以键是 apackage。
 */
public class WeixinPayBean {

    private String prepayid;//预支付交易会话 id
    private String apackage;//扩展字段，Sign=WXPay
    private String noncestr;//随机串
    private String timestamp;//时间戳
    private String sign;//签名

    public String getPrepayid() {
        return prepayid;
    }

    public String getApackage() {
        return apackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
