package com.velvovex.me.model.Interface;

/**
 * 绑定银行卡model
 */
public interface IBindingBankModel {

    /**
     * 三要素验证
     *
     * @param realname 姓名
     * @param idcard   身份证号
     * @param bankcard 银行卡号
     * @param uorderid 订单号
     * @param isshow   是否显示详情
     */
    void queryTrue(String realname, String idcard, String bankcard, String uorderid, int isshow);

    /**
     * 查询卡所在银行类型
     *
     * @param bankcard 银行卡号
     */
    void queryWhere(String bankcard);

    /**
     * 添加银行卡信息
     */
    void addBankCard(int uid, String realname, String bankcard, String realidcard, String bankname, String bankkh, String cardtype, String nature, String province, String city);
}
