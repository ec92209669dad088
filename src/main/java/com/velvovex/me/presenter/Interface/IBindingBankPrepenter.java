package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 绑定银行卡Presenter层接口
 */
public interface IBindingBankPrepenter extends RequestOnListener {

    /**
     * 三要素验证
     */
    void queryTrue(String realname, String idcard, String bankcard, String uorderid, int isshow);

    /**
     * 查询卡所在银行类型
     */
    void queryWhere(String bankcard);

    /**
     * 添加银行卡信息
     */
    void addBankCard(int uid, String realname, String bankcard, String realidcard, String bankname, String bankkh, String cardtype, String nature, String province, String city);
}
