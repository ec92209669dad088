package com.velvovex.user.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 找回密码Presenter层接口
 */
public interface IRetrievePwdPresenter extends RequestOnListener {

    /**
     * 获取找回密码验证码
     */
    void doApppasswordreset(String uphone);

    /**
     * 校验找回密码验证码
     */
    void Dosss(String uphone, String VerificationCode);
}
