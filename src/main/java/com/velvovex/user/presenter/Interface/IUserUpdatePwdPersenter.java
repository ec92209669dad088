package com.velvovex.user.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 重置密码Presenter层接口
 */
public interface IUserUpdatePwdPersenter extends RequestOnListener {

    /**
     * 重置密码
     */
    void ResetPwd(String uphone, String upassword);
}
