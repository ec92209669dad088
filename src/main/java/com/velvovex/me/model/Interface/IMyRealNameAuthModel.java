package com.velvovex.me.model.Interface;

import java.util.List;

/**
 * 我的实名认证model
 */

public interface IMyRealNameAuthModel {
    /**
     * 实名认证
     * @param uid
     * @param realName  姓名
     * @param realCode   号
     * @param phone    手机
     * @param nageList
     */
    void addReal(  int uid,   String realName,   String realCode,   String phone,
                   List<String> nageList);
}
