package com.velvovex.bean.me;

/**
 * 语音订单的提交内容：放进 List 用 Gson 转成 JSON 提交（add_order_shopYUYIN），
 * 所以字段名就是 JSON 的键。
 */
public class MyYuyinOrderListBean {

    private int uid;//买家 id
    private int shopId;//卖家 id
    private String productTitle;//语音模板名称
    private String productPrice;//价格
    private String commyId;//语音模板 id
    private String remarks;//留言

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setCommyId(String commyId) {
        this.commyId = commyId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
