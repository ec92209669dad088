/*
 * Holds a scanned activity or ticket record for display; it has getters only, so all values come
 * from parsing and none change afterwards.
 */
package com.velvovex.bean.me;

/**
 * 扫码得到的活动/门票信息（loadActivities）。
 */
public class ScanCodeBean {

    private String uname;//发布者名称
    private String uimg;//发布者头像
    private String title;//标题
    private String location;//地点
    private String creatTime;//创建时间
    private String payTime;//支付时间
    /**
     * Times and prices stay strings and are returned exactly as received, with no parsing or
     * formatting.
     */
    private String priceAll;//总价
    private String price;//实付
    private String payType;//支付方式
    /**
     * Only the value 1 allows signing in; 0, 2 or any other number reads as already signed.
     */
    private int sign;//1 未签到（可签到），其他为已签到

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPriceAll() {
        return priceAll;
    }

    public String getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public int getSign() {
        return sign;
    }
}
