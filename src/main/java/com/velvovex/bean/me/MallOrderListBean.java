/*
 * Collects one shop's order for submission: the caller fills the bean through its setters and
 * attaches one ListDetailBean per product through setListDetail, and the finished object is then
 * serialized field by field. There are no getters, so values leave the object only through
 * reflection on the private fields. That makes every field name, including those in the nested
 * class, part of the request format.
 */
package com.velvovex.bean.me;

import java.util.List;

/**
 * 商城订单的提交内容（每个店铺一条）：放进 List 用 Gson 转成 JSON 提交（add_order_shop），
 * 所以字段名就是 JSON 的键。
 */
public class MallOrderListBean {

    private String shopId;//店铺 id
    /**
     * Amounts and totals are kept as strings, so they are sent exactly as the caller formatted
     * them, with no rounding here.
     */
    private String productAmountTotal;//金额合计
    private String sPickTotal;//pick 合计
    /**
     * addressId is the only int field, so if setAddressId is never called it stays 0.
     */
    private int addressId;//收货地址 id
    private String productAddress;//收货地址
    private String productName;//收货人
    private String productPhone;//收货人电话
    private String uid;//买家 id
    private String remarks;//买家留言
    private List<ListDetailBean> listDetail;//订单里的商品

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setProductAmountTotal(String productAmountTotal) {
        this.productAmountTotal = productAmountTotal;
    }

    /**
     * The setter name keeps the field's leading lowercase s, as setsPick does for the per-item
     * value.
     */
    public void setsPickTotal(String sPickTotal) {
        this.sPickTotal = sPickTotal;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPhone(String productPhone) {
        this.productPhone = productPhone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setListDetail(List<ListDetailBean> listDetail) {
        this.listDetail = listDetail;
    }

    /**
     * 订单里的一件商品。
     */
    public static class ListDetailBean {

        private String commyId;//商品 id
        private String productNumber;//数量
        private String productPrice;//单价
        private String productImage;//商品图片
        private String productTitle;//商品名称
        private String sPick;//pick

        public void setCommyId(String commyId) {
            this.commyId = commyId;
        }

        public void setProductNumber(String productNumber) {
            this.productNumber = productNumber;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public void setsPick(String sPick) {
            this.sPick = sPick;
        }
    }
}
