package com.velvovex.me.model.Interface;

/**
 *我的捡粒充值
 */

public interface IMyPickRechargeModel  {
    //拾取充值列表
    void listMePick();
}
