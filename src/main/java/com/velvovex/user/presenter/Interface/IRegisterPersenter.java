package com.velvovex.user.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 注册Presenter层接口
 */
public interface IRegisterPersenter extends RequestOnListener {

    /**
     * 获取注册验证码
     */
    void registerService(String uphone);

    /**
     * 校验验证码并注册
     */
    void examineRegisterCode(String uphone, String upassword, String VerificationCode);

    /**
     * 注册成功后登录
     */
    void getLogin(String userPhone, String userPwd, String LoginType, String uqqid, String uname, String usex, String uimg, String phone_bid);
}
